// Stand-in for React Native's RCTNativeAppEventEmitter (React Native's runtime can't run here):
// the JS module that hears native events.
package com.facebook.react.modules.core;

import javax.annotation.Nullable;

public interface RCTNativeAppEventEmitter {

    void emit(String eventName, @Nullable Object data);
}
