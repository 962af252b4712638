// Stand-in for the JPush SDK's report encoder (the SDK is not served): the install and uninstall
// reports for the cloud, as URL-encoded text.
package cn.jpush.android.service;

import android.net.Uri;

public final class UrlCodec {

    private UrlCodec() {
    }

    public static String installReport(String packageName) {
        return "event=install&package=" + Uri.encode(packageName);
    }

    public static String uninstallReport(String packageName) {
        return "event=uninstall&package=" + Uri.encode(packageName);
    }
}
