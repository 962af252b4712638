// Stand-in for React Native's ReactInstanceManager (React Native's runtime can't run here): makes
// the ReactApplicationContext and every module of the packages, and tracks the activity in front.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.devsupport.DevSupportManager;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class ReactInstanceManager {

    private final Context context;
    private final List<ReactPackage> packages;
    private final DevSupportManager devSupportManager = new DevSupportManager(this);
    private @Nullable ReactApplicationContext currentContext;
    private Map<String, NativeModule> modules = Collections.emptyMap();
    private @Nullable Activity currentActivity;

    public ReactInstanceManager(Context context, List<ReactPackage> packages) {
        this.context = context;
        this.packages = packages;
    }

    /** Makes the context and the modules, unless made already. */
    public void createReactContext() {
        if (currentContext == null) {
            recreateReactContext();
        }
    }

    /** Makes a new context and new modules (a JS reload). */
    public void recreateReactContext() {
        ReactApplicationContext reactContext = new ReactApplicationContext(context);
        reactContext.setCurrentActivity(currentActivity);
        Map<String, NativeModule> made = new LinkedHashMap<>();
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                made.put(module.getName(), module);
            }
        }
        modules = Collections.unmodifiableMap(made);
        currentContext = reactContext;
    }

    public @Nullable ReactApplicationContext getCurrentReactContext() {
        return currentContext;
    }

    /** The modules of the current context by name, as the JS side sees them. */
    public Map<String, NativeModule> getNativeModules() {
        return modules;
    }

    public void onHostResume(Activity activity) {
        setCurrentActivity(activity);
    }

    public void onHostDestroy(Activity activity) {
        if (currentActivity == activity) {
            setCurrentActivity(null);
        }
    }

    private void setCurrentActivity(@Nullable Activity activity) {
        currentActivity = activity;
        if (currentContext != null) {
            currentContext.setCurrentActivity(activity);
        }
    }

    public DevSupportManager getDevSupportManager() {
        return devSupportManager;
    }
}
