// Stand-in for React Native's WritableMap (React Native's runtime can't run here): a map for the
// JS side.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {

    void putString(String key, String value);

    void putArray(String key, WritableArray value);
}
