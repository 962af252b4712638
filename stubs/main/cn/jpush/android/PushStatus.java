// Stand-in for the JPush SDK's start state (the SDK is not served): set by JPushInterface.init.
package cn.jpush.android;

import android.content.Context;

public final class PushStatus {

    /** The app's icon, for the notifications the SDK shows. */
    public static int iconResId;

    /** The app's context, from init. */
    public static Context context;

    private static volatile boolean ready;

    private PushStatus() {
    }

    public static void init(Context context) {
        iconResId = context.getApplicationInfo().icon;
        PushStatus.context = context.getApplicationContext();
        ready = true;
    }

    public static boolean isReady(Context context) {
        return ready;
    }
}
