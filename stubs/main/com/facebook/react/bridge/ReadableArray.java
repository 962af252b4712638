// Stand-in for React Native's ReadableArray (React Native's runtime can't run here): an array the
// JS side passed.
package com.facebook.react.bridge;

public interface ReadableArray {

    int size();

    String getString(int index);
}
