// Stand-in for React Native's ReactApplicationContext (React Native's runtime can't run here):
// the application context the modules share, the activity in front, and the JS modules that
// native code calls. Events go to the bridge, which prints them as `event <name> <JSON>`, and so do
// the components that root views run, as `component <name>`.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.appregistry.AppRegistry;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class ReactApplicationContext extends ContextWrapper {

    private final Map<Class<?>, Object> jsModules = new HashMap<>();
    private @Nullable Activity currentActivity;

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
        setJSModule(RCTNativeAppEventEmitter.class, new RCTNativeAppEventEmitter() {
            @Override
            public void emit(String eventName, @Nullable Object data) {
                System.out.println("event " + eventName + " " + Arguments.toJson(data));
            }
        });
        setJSModule(AppRegistry.class, new AppRegistry() {
            @Override
            public void runApplication(String appKey, @Nullable WritableMap appParameters) {
                System.out.println("component " + appKey);
            }
        });
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(jsModules.get(jsInterface));
    }

    /** Puts the JS side's implementation of a JS module in place. */
    public <T> void setJSModule(Class<T> jsInterface, T module) {
        jsModules.put(jsInterface, module);
    }

    public @Nullable Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(@Nullable Activity activity) {
        currentActivity = activity;
    }
}
