// Stand-in for React Native's Callback (React Native's runtime can't run here): a JS function
// handed to a native method.
package com.facebook.react.bridge;

public interface Callback {

    void invoke(Object... args);
}
