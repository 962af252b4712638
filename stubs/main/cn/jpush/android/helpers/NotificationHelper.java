// Stand-in for the JPush SDK's notification helper (the SDK is not served).
package cn.jpush.android.helpers;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.jpush.android.api.PushApi;
import cn.jpush.android.data.NotificationMessage;
import cn.jpush.android.util.AppUtils;
import cn.jpush.android.util.StringUtils;

public final class NotificationHelper {

    private static int built;

    private NotificationHelper() {
    }

    /** A notification message from a broadcast's extras, or null when it has nothing to show. */
    public static NotificationMessage buildMessage(Context context, String builderId, String title, String content,
            String uri) {
        if (StringUtils.isEmpty(content)) {
            return null;
        }
        NotificationMessage message = new NotificationMessage();
        message.messageId = "broadcast-" + ++built;
        message.builderId = builderId;
        message.title = title;
        message.content = content;
        message.uri = uri;
        return message;
    }

    public static void show(Context context, NotificationMessage message) {
        Intent intent;
        if (StringUtils.isEmpty(message.uri)) {
            intent = AppUtils.getMessageIntent(context, message, true);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        int id = PushApi.getNotificationId(message, 0);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, PushApi.buildNotification(context, id, intent, message, false, false));
    }

    /** Whether the package is installed at the version code or later. */
    public static boolean isInstalled(String packageName, int version, Context context) {
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode >= version;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
