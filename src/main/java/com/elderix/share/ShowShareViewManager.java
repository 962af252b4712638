/*
 * Registers a React Native module that JavaScript reaches as ShowShareViewManager. It defines no
 * methods or constants of its own.
 */
package com.elderix.share;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class ShowShareViewManager extends ReactContextBaseJavaModule {

    public ShowShareViewManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return ShowShareViewManager.class.getSimpleName();
    }
}
