// Stand-in for React Native's NativeModule (React Native's runtime can't run here): a module the
// JS side sees under its name.
package com.facebook.react.bridge;

public interface NativeModule {

    String getName();
}
