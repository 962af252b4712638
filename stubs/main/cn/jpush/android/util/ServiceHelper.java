// Stand-in for the JPush SDK's service helper (the SDK is not served).
package cn.jpush.android.util;

import android.content.Context;

import cn.jpush.android.ServiceState;

public final class ServiceHelper {

    private ServiceHelper() {
    }

    /** Before the push service (re)starts: it is not logged in to the cloud until it has registered. */
    public static void prepare(Context context) {
        ServiceState.setLoggedIn(false);
    }
}
