/*
 * React Native module, reached from JavaScript under its class's simple name, that reports a fixed
 * debug flag, asks the dev support manager to reload the JavaScript bundle, and opens one of two
 * React activities by component name.
 */
package com.elderix.rnControl;

import android.content.Intent;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

public class RNViewManager extends ReactContextBaseJavaModule {

    public RNViewManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put("IS_DEBUG_MODE", false);
        return constants;
    }

    @Override
    public String getName() {
        return RNViewManager.class.getSimpleName();
    }

    @ReactMethod
    public void reloadJs() {
        // With no current activity there is no UI thread to post to, so the reload request is
        // dropped.
        if (null == getCurrentActivity()) {
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((ReactApplication)getCurrentActivity().getApplication()).getReactNativeHost().getReactInstanceManager().getDevSupportManager().handleReloadJS();
            }
        });
    }

    @ReactMethod
    public void showRNView(String componentName) {
        Intent intent = new Intent();
        // The intent is started from the application context rather than an activity, which
        // Android allows only with FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // componentName must not be null. Names other than the two literals open nothing and give
        // the caller no feedback.
        if (componentName.equals("introduction")) {
            intent.setClass(this.getReactApplicationContext(), TestRNViewActivity.class);
        } else if (componentName.equals("RCT_COMPONENT_NAME")) {
            intent.setClass(this.getReactApplicationContext(), RNViewActivity.class);
        } else {
            return;
        }
        this.getReactApplicationContext().startActivity(intent);
    }
}
