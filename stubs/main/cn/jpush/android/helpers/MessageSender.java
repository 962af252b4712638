// Stand-in for the JPush SDK's reports to its cloud (the SDK and its cloud are not served): each
// report is logged instead of sent.
package cn.jpush.android.helpers;

import android.content.Context;

import cn.jpush.android.util.Logger;

public final class MessageSender {

    private MessageSender() {
    }

    public static void send(Context context, String report) {
        Logger.log("to cloud: " + report);
    }

    /** Tells the cloud what became of a message (status codes as the callers give them). */
    public static void reportStatus(String messageId, int status, Context context) {
        send(context, "msg_id=" + messageId + "&result=" + status);
    }

    public static void sendStatus(String messageId, int status, Context context) {
        reportStatus(messageId, status, context);
    }
}
