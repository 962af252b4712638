// Stand-in for React Native's ReadableMap (React Native's runtime can't run here): a map the JS
// side passed.
package com.facebook.react.bridge;

public interface ReadableMap {

    boolean hasKey(String name);

    boolean isNull(String name);

    String getString(String name);
}
