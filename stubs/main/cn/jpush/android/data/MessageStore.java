// Stand-in for the JPush SDK's store of downloaded apps (the SDK is not served): the message that
// brought each package, kept until the package is installed.
package cn.jpush.android.data;

import android.content.Context;
import android.content.SharedPreferences;

public final class MessageStore {

    private MessageStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("cn.jpush.android.messages", Context.MODE_PRIVATE);
    }

    /** The stored record for the package (the message id), or null. */
    public static String findByPackage(Context context, String packageName) {
        return prefs(context).getString(packageName, null);
    }

    public static void save(Context context, PushMessage message, String packageName, String label) {
        prefs(context).edit().putString(packageName, message.messageId).commit();
    }
}
