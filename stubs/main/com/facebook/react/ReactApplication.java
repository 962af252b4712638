// Stand-in for React Native's ReactApplication (React Native's runtime can't run here): the
// Application that holds the ReactNativeHost.
package com.facebook.react;

public interface ReactApplication {

    ReactNativeHost getReactNativeHost();
}
