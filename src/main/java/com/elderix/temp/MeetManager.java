/*
 * Registers a React Native module that JavaScript reaches as MeetManager. It defines no methods or
 * constants of its own.
 */
package com.elderix.temp;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class MeetManager extends ReactContextBaseJavaModule {

    public MeetManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MeetManager.class.getSimpleName();
    }
}
