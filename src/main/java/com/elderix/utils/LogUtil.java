/*
 * Wraps android.util.Log so each message is prefixed with the calling class, method and line, for
 * example "com.x.Foo->bar->42:<--->:hello". All five level methods log only while the private
 * SWITCH flag is true. It starts false and nothing in this class sets it, so they are silent as
 * written.
 */
package com.elderix.utils;

import android.util.Log;

import java.util.Locale;

public final class LogUtil {
    private static boolean SWITCH = false;
    private static final String TAG = "LogUtil";
    private static final String CONNECTOR = ":<--->:";
    private static final String MATCH = "%s->%s->%d";

    /**
     * The fixed index assumes exactly two frames, this method and one level method, sit above the
     * caller, so call it only directly from d, e, i, v or w.
     */
    private static String buildHeader() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Index 4 holds the caller of the logging method
        StackTraceElement caller = stackTrace[4];
        if (caller == null) return "UNKNOWN";
        return String.format(Locale.getDefault(),
                MATCH,
                caller.getClassName(),
                caller.getMethodName(),
                caller.getLineNumber())
                + CONNECTOR;
    }

    /**
     * toString is called on the argument, so a null message throws a NullPointerException whenever
     * SWITCH is on.
     */
    public static void d(Object messageNeedTobePrinted) {
        if (SWITCH) {
            Log.d(TAG, buildHeader() + messageNeedTobePrinted.toString());
        }
    }

    public static void e(Object messageNeedTobePrinted) {
        if (SWITCH) {
            Log.e(TAG, buildHeader() + messageNeedTobePrinted.toString());
        }
    }

    public static void i(Object messageNeedTobePrinted) {
        if (SWITCH) {
            Log.i(TAG, buildHeader() + messageNeedTobePrinted.toString());
        }
    }

    public static void v(Object messageNeedTobePrinted) {
        if (SWITCH) {
            Log.v(TAG, buildHeader() + messageNeedTobePrinted.toString());
        }
    }

    public static void w(Object messageNeedTobePrinted) {
        if (SWITCH) {
            Log.w(TAG, buildHeader() + messageNeedTobePrinted.toString());
        }
    }
}
