// Stand-in for the JPush SDK's notification and resource helpers (the SDK is not served).
package cn.jpush.android.api;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.PushStatus;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.util.Logger;

import java.util.HashMap;

public final class PushApi {

    private PushApi() {
    }

    /** Starts the package's launcher activity, if it has one. */
    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Logger.warn("JPush", "nothing to open in " + packageName);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Notification.setLatestEventInfo, which later Android releases removed: title, text, intent. */
    public static void setLatestEventInfo(Notification notification, Context context, CharSequence title,
            CharSequence text, PendingIntent intent) {
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        notification.contentIntent = intent;
    }

    /** One id per message and kind (0: the message, 1: its download). */
    public static int getNotificationId(PushMessage message, int kind) {
        return (message.messageId == null ? 0 : message.messageId.hashCode()) * 2 + kind;
    }

    /** The message's notification; tapping it sends the intent to a receiver if forReceiver, else starts it. */
    public static Notification buildNotification(Context context, int id, Intent intent, PushMessage message,
            boolean mustRecover, boolean forReceiver) {
        PendingIntent pendingIntent = forReceiver
                ? PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                : PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new Notification.Builder(context)
                .setSmallIcon(PushStatus.iconResId)
                .setContentTitle(message.title)
                .setContentText(message.content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(!mustRecover)
                .setOngoing(mustRecover)
                .setWhen(System.currentTimeMillis())
                .getNotification();
    }

    /** The app's resource ids of the given type by name; names the app lacks are left out. */
    public static HashMap<String, Integer> getResourceIds(String type, String[] names) {
        Context context = PushStatus.context;
        HashMap<String, Integer> ids = new HashMap<String, Integer>();
        for (String name : names) {
            int id = context.getResources().getIdentifier(name, type, context.getPackageName());
            if (id != 0) {
                ids.put(name, id);
            }
        }
        return ids;
    }
}
