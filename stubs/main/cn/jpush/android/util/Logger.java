// Stand-in for the JPush SDK's logger (the SDK is not served): the tag and message forms go to
// android.util.Log; the forms with no arguments have nothing to log.
package cn.jpush.android.util;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void verbose() {
    }

    public static void debug() {
    }

    public static void info() {
    }

    public static void warn() {
    }

    public static void error() {
    }

    public static void logException() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void log(String message) {
        Log.i("JPush", message);
    }
}
