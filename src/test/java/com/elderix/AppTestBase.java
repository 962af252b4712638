package com.elderix;

import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Launches the app as the phone does; the JS side's events are kept as "name JSON". */
public abstract class AppTestBase {

    protected Application app;
    protected ActivityController<MainActivity> main;
    protected final List<String> events = new ArrayList<>();

    @Before
    public void launchApp() {
        app = RuntimeEnvironment.getApplication();
        // today's update check is done: these tests run without the back end
        app.getSharedPreferences("Settings", 0).edit().putLong("lastUpdate", System.currentTimeMillis()).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        reactInstanceManager().getCurrentReactContext().setJSModule(RCTNativeAppEventEmitter.class,
                (name, data) -> events.add(name + " " + Arguments.toJson(data)));
        shadowMainLooper().idle();
    }

    protected ReactInstanceManager reactInstanceManager() {
        return ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
    }

    @SuppressWarnings("unchecked")
    protected <T extends NativeModule> T module(String name) {
        return (T) reactInstanceManager().getNativeModules().get(name);
    }

    /** Runs the main looper until done holds (background work posts to it), for at most 10 s. */
    protected static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowMainLooper().idle();
        }
    }
}
