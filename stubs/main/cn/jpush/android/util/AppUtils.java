// Stand-in for the JPush SDK's app helpers (the SDK is not served): only the members that the
// vendored JPush files call.
package cn.jpush.android.util;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.helpers.MessageSender;

import java.io.File;

public final class AppUtils {

    private AppUtils() {
    }

    /** Broadcasts a response's data to the app under the given action and extra key. */
    public static void handleResponse(Context context, String action, String key, byte[] data) {
        Intent intent = new Intent(action);
        intent.putExtra(key, data);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static boolean hasActivity(Context context, String packageName, String activity) {
        try {
            context.getPackageManager().getActivityInfo(new ComponentName(packageName, activity), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the user lets the app post notifications. */
    public static boolean canShowNotification(Context context) {
        return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
    }

    /** Whether a receiver (in this app only, if inApp) listens for the action. */
    public static boolean hasReceiver(Context context, String action, boolean inApp) {
        Intent intent = new Intent(action);
        if (inApp) {
            intent.setPackage(context.getPackageName());
        }
        return !context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty();
    }

    public static void reportMissingReceiver(Context context) {
        MessageSender.send(context, "missing_receiver=" + context.getPackageName());
    }

    /** Tells the app whether the push service is connected. */
    public static void updateNetworkState(Context context, boolean connected) {
        Intent intent = new Intent(JPushInterface.ACTION_CONNECTION_CHANGE);
        intent.putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, connected);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** What tapping a message's notification opens: the app. */
    public static Intent getMessageIntent(Context context, PushMessage message, boolean newTask) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent();
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A silent message's download is done: the app gets the message as a custom message. */
    public static void handleDownloadedMessage(Context context, PushMessage message) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, message.content);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
