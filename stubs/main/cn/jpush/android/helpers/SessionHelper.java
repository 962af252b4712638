// Stand-in for the JPush SDK's session helper (the SDK is not served).
package cn.jpush.android.helpers;

import android.content.Context;
import android.util.Log;

public final class SessionHelper {

    private SessionHelper() {
    }

    /** The cloud ended the session: the service is logged out until it logs in again. */
    public static void onLoggedOut(Context context) {
        cn.jpush.android.ServiceState.setLoggedIn(false);
        Log.d("JPush", "logged out");
    }
}
