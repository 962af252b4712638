/*
 * Registers a React Native module that JavaScript reaches as EditorManager. It defines no methods
 * or constants of its own.
 */
package com.elderix.temp;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class EditorManager extends ReactContextBaseJavaModule {

    public EditorManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return EditorManager.class.getSimpleName();
    }
}
