/*
 * Robolectric tests of the AndroidNotification module and the JPush receiving path. Custom
 * messages are broadcast the way JPush delivers them, and the tests check that they reach JS as
 * androidNotification events while the main activity runs. Once it is stopped, a message becomes a
 * tray notification and a saved record instead. The saved record is read back through
 * getAndroidNotification, which answers with an androidNotifyDID event. Events are read by
 * position, so call order inside each test matters.
 */
package com.elderix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.ServiceInterface;

import com.elderix.jpush.AndroidNotification;
import com.elderix.jpush.JPushUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestBase {

    /**
     * Carries all four keys; the last test shows that a message lacking senderPhotoUrl is dropped.
     */
    private static final String EXTRAS = "{\"messageType\":\"doc\",\"DID\":\"42\",\"docTitle\":\"Report\",\"senderPhotoUrl\":\"u\"}";

    /** The JPush cloud delivers a custom message. */
    private void push(String message, String extras) {
        // Addressed to the app's own package and category. Idling the main looper runs the
        // receiver before the caller asserts.
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, message).putExtra(JPushInterface.EXTRA_EXTRA, extras);
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowMainLooper().idle();
    }

    private List<Notification> tray() {
        // Every notification posted so far, read from the shadow of the system
        // NotificationManager, not the module of the same name.
        return shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void getAndroidNotificationAnswersWithTheSavedNotificationOrNone() {
        AndroidNotification notification = module("AndroidNotification");
        notification.getAndroidNotification();
        // With nothing saved, the answer carries only an empty DID.
        assertEquals("androidNotifyDID {\"DID\":\"\"}", events.get(0));

        // The arguments map in order to DID, messageType, docTitle, senderPhotoUrl and
        // messageContent.
        JPushUtil.saveNotificationInLocal("42", "doc", "Report", "u", "hello");
        notification.getAndroidNotification();
        assertEquals("androidNotifyDID {\"DID\":\"42\",\"messageType\":\"doc\",\"docTitle\":\"Report\","
                + "\"senderPhotoUrl\":\"u\",\"messageContent\":\"hello\"}", events.get(1));

        notification.removeAndroidNotificationDID();
        notification.getAndroidNotification();
        assertEquals("androidNotifyDID {\"DID\":\"\"}", events.get(2));
    }

    @Test
    public void registeredReceiverPassesForegroundMessagesOnWithMissingExtrasAsNull() {
        AndroidNotification notification = module("AndroidNotification");
        notification.registerAndroidNotificationReceiver();
        // The registered receiver takes local broadcasts with this action. Extras left out come
        // through as JSON null, and the keys appear in a different order than in the saved form.
        Intent intent = new Intent("BROADCAST_NOTIFICATION").putExtra("messageType", "doc").putExtra("DID", "7");
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
        shadowMainLooper().idle();
        assertEquals("androidNotification {\"messageType\":\"doc\",\"DID\":\"7\",\"docTitle\":null,"
                + "\"senderPhotoUrl\":null,\"messageContent\":null}", events.get(0));
    }

    @Test
    public void stopPushAndResumePushSetTheStoppedState() {
        AndroidNotification notification = module("AndroidNotification");
        notification.stopPush();
        assertTrue(ServiceInterface.isPushStopped(app));
        notification.resumePush();
        assertFalse(ServiceInterface.isPushStopped(app));
    }

    @Test
    public void jpushMessageGoesToJsInTheForegroundAndToTheTrayInTheBackground() {
        AndroidNotification notification = module("AndroidNotification");
        notification.registerAndroidNotificationReceiver();
        // While the main activity is resumed, the message reaches JS with its text as
        // messageContent and nothing is posted.
        push("hello", EXTRAS);
        assertEquals("androidNotification {\"messageType\":\"doc\",\"DID\":\"42\",\"docTitle\":\"Report\","
                + "\"senderPhotoUrl\":\"u\",\"messageContent\":\"hello\"}", events.get(0));
        assertTrue(tray().isEmpty());

        // Once the main activity is stopped, a push adds no event. It becomes one notification
        // with the white logo and the custom layout, titled from docTitle and showing the message
        // text.
        main.pause().stop();
        push("later", EXTRAS);
        assertEquals(1, events.size());
        assertEquals(1, tray().size());
        Notification shown = tray().get(0);
        assertEquals(R.mipmap.ic_logo_white, shown.icon);
        assertEquals(R.layout.jpush_notification_layout, shown.contentView.getLayoutId());
        View view = shown.contentView.apply(app, new FrameLayout(app));
        assertEquals("Report", ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("later", ((TextView) view.findViewById(R.id.notification_content)).getText().toString());
        // The background message was also saved, so getAndroidNotification reports it.
        notification.getAndroidNotification();
        assertEquals("androidNotifyDID {\"DID\":\"42\",\"messageType\":\"doc\",\"docTitle\":\"Report\","
                + "\"senderPhotoUrl\":\"u\",\"messageContent\":\"later\"}", events.get(1));
    }

    @Test
    public void jpushMessageLackingAKeyIsDropped() {
        main.pause().stop();
        // Without senderPhotoUrl, nothing is posted and nothing is saved, so the DID stays empty.
        push("hello", "{\"messageType\":\"doc\",\"DID\":\"42\",\"docTitle\":\"Report\"}");
        assertTrue(tray().isEmpty());
        assertEquals("", JPushUtil.getNotificationDID());
    }
}
