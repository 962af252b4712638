// Stand-in for the JPush SDK's connection state (the SDK is not served): whether the push
// service is logged in to the cloud.
package cn.jpush.android;

import android.util.Log;

public final class ServiceState {

    private static volatile boolean loggedIn;

    private ServiceState() {
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setLoggedIn(boolean value) {
        loggedIn = value;
    }

    public static void onLoggedIn() {
        Log.d("JPush", "logged in");
    }
}
