// Stand-in for the JPush SDK's app helpers (the SDK is not served): only the members that the
// vendored JPush files call.
package cn.jpush.android.util;

import android.content.Context;
import android.content.Intent;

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
}
