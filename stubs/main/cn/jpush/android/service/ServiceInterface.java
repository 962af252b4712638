// Stand-in for the JPush SDK's push service (the SDK and its cloud are not served): registration
// gives a random id once, keeps it, and tells the app; downloads go to DownloadService; no network.
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.ServiceState;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.PushMessage;

import java.util.UUID;

public class ServiceInterface {

    private static final String PREFS = "cn.jpush.android";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_PUSH_STOPPED = "push_stopped";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_PUSH_STOPPED, false);
    }

    public static void setPushStopped(Context context, boolean stopped) {
        prefs(context).edit().putBoolean(KEY_PUSH_STOPPED, stopped).commit();
    }

    /** Registers the device after delayMs, then tells the app its id unless push is stopped. */
    public static void startService(final Context context, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                register(context.getApplicationContext());
            }
        }, delayMs);
    }

    private static void register(Context context) {
        String id = getRegistrationId(context);
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs(context).edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
        if (isPushStopped(context)) {
            return;
        }
        Intent intent = new Intent(JPushInterface.ACTION_REGISTRATION_ID);
        intent.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, id);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** Starts the push service if the device has not registered yet. */
    public static void checkService(Context context) {
        if (getRegistrationId(context).isEmpty()) {
            startService(context, 0);
        }
    }

    public static void onNetworkConnected(Context context) {
        checkService(context);
    }

    public static void onNetworkDisconnected(Context context) {
        ServiceState.setLoggedIn(false);
    }

    /** Hands the message to DownloadService under the extra key it reads. */
    public static void startDownload(Context context, PushMessage message) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(DownloadService.strings[2], message);
        context.startService(intent);
    }
}
