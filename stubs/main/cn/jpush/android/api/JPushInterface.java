// Stand-in for the JPush SDK's public entry (the SDK is not served): the SDK's documented action
// and extra names, its start, the registration id and stopping push.
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.PushStatus;
import cn.jpush.android.service.ServiceInterface;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /**
     * In this stub, init stores the context and icon, then schedules a local registration with a
     * random id; nothing connects to the JPush cloud, unlike the real SDK.
     */
    public static void init(Context context) {
        PushStatus.init(context);
        ServiceInterface.startService(context, 0);
    }

    /** "" until the device has registered. */
    public static String getRegistrationID(Context context) {
        return ServiceInterface.getRegistrationId(context);
    }

    public static void stopPush(Context context) {
        ServiceInterface.setPushStopped(context, true);
    }

    public static void resumePush(Context context) {
        ServiceInterface.setPushStopped(context, false);
        ServiceInterface.startService(context, 0);
    }
}
