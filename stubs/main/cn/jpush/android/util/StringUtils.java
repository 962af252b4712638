// Stand-in for the JPush SDK's string helper (the SDK is not served).
package cn.jpush.android.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
