// Stand-in for React Native's ReactContextBaseJavaModule (React Native's runtime can't run here):
// a native module bound to the React context.
package com.facebook.react.bridge;

import android.app.Activity;

import java.util.Map;

import javax.annotation.Nullable;

public abstract class ReactContextBaseJavaModule implements NativeModule {

    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return reactContext;
    }

    protected final @Nullable Activity getCurrentActivity() {
        return reactContext.getCurrentActivity();
    }

    /** Values the JS side reads from the module at start; none by default. */
    public @Nullable Map<String, Object> getConstants() {
        return null;
    }
}
