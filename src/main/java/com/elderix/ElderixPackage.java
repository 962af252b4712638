/*
 * Builds the list of bridge modules that React Native registers for the JS side, each constructed
 * around the ReactApplicationContext it is handed.
 */
package com.elderix;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.elderix.contacts.ContactsManager;
import com.elderix.directory.DirectoryManager;
import com.elderix.jpush.AndroidNotification;
import com.elderix.keyboardNotification.NotificationManager;
import com.elderix.login.CookiesManager;
import com.elderix.login.LoginManager;
import com.elderix.rnControl.RNViewManager;
import com.elderix.share.ShareManager;
import com.elderix.share.ShowShareViewManager;
import com.elderix.temp.EditorManager;
import com.elderix.temp.MeetManager;
import com.elderix.umeng.UmengManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Every native module of the app, as the JS side sees them.
 */
public class ElderixPackage implements ReactPackage {

    /**
     * React Native calls this when it creates its instance, and each call makes a fresh instance
     * of all twelve modules, so no instance state carries over from an earlier React context. A
     * module left out of this list cannot be reached from the JS side.
     */
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new LoginManager(reactContext));
        modules.add(new ContactsManager(reactContext));
        modules.add(new DirectoryManager(reactContext));
        modules.add(new AndroidNotification(reactContext));
        modules.add(new NotificationManager(reactContext));
        modules.add(new ShareManager(reactContext));
        modules.add(new RNViewManager(reactContext));
        modules.add(new CookiesManager(reactContext));
        modules.add(new ShowShareViewManager(reactContext));
        modules.add(new UmengManager(reactContext));
        modules.add(new EditorManager(reactContext));
        modules.add(new MeetManager(reactContext));
        return modules;
    }
}
