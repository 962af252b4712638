// Stand-in for the JPush SDK's notification message (the SDK is not served).
package cn.jpush.android.data;

public class NotificationMessage extends PushMessage {

    public String builderId;
    /** Opened when the notification is tapped; the app is opened when there is none. */
    public String uri;
    public boolean fromBroadcast;
}
