/*
 * Registers a React Native module that JavaScript reaches as UmengManager. It defines no methods
 * or constants of its own.
 */
package com.elderix.umeng;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class UmengManager extends ReactContextBaseJavaModule {

    public UmengManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return UmengManager.class.getSimpleName();
    }
}
