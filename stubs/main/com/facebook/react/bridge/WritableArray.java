// Stand-in for React Native's WritableArray (React Native's runtime can't run here): an array for
// the JS side.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {

    void pushString(String value);
}
