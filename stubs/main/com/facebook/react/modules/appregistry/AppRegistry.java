// Stand-in for React Native's AppRegistry (React Native's runtime can't run here): the JS module
// that runs a registered component in a root view.
package com.facebook.react.modules.appregistry;

import com.facebook.react.bridge.WritableMap;

import javax.annotation.Nullable;

public interface AppRegistry {

    void runApplication(String appKey, @Nullable WritableMap appParameters);
}
