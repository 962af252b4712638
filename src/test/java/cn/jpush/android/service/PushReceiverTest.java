/*
 * Robolectric tests of the JPush receiver as the app meets it. A broadcast with an empty action
 * should yield a registration id logged under JAVA_ACTIVITY, but only once JPush is started. An
 * ordered broadcast carrying an empty-key extra should become a notification and be kept from
 * lower-priority receivers, unless push is stopped or notifications are off. Each test first
 * forces the static PushStatus flag off, so JPush begins unstarted.
 */
package cn.jpush.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.Log;

import cn.jpush.android.PushStatus;
import cn.jpush.android.api.JPushInterface;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

// The app's own Application would start JPush itself; these tests start it where they need to.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void notStarted() {
        // PushStatus.ready is static and would otherwise keep an earlier test's started state, so
        // it is forced false by reflection.
        ReflectionHelpers.setStaticField(PushStatus.class, "ready", false);
    }

    /** The registration ids that JPushReceiver heard, once a second has passed. */
    private static List<String> registrationsHeard() {
        // Advances the main looper by a simulated second so that delayed work runs before the logs
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> ids = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JAVA_ACTIVITY")) {
            // Each log line ends with the id after its last space: for a line ending in "id abc"
            // this keeps "abc".
            ids.add(item.msg.substring(item.msg.lastIndexOf(' ') + 1));
        }
        return ids;
    }

    @Test
    public void emptyActionStartsPushServiceOnceJPushIsStarted() {
        app.sendBroadcast(new Intent(""));
        // Before init nothing is logged, so the empty-action broadcast must be ignored.
        assertTrue(registrationsHeard().isEmpty());

        JPushInterface.init(app);
        // init alone yields one registration, so the broadcast after it makes the second one,
        // whose id must equal JPushInterface's and not be empty.
        assertEquals(1, registrationsHeard().size());
        app.sendBroadcast(new Intent(""));
        List<String> ids = registrationsHeard();
        assertEquals(2, ids.size());
        assertEquals(JPushInterface.getRegistrationID(app), ids.get(1));
        assertFalse(ids.get(1).isEmpty());
    }

    @Test
    public void builderExtraShowsNotificationAndAbortsBroadcast() {
        JPushInterface.init(app);
        final List<Intent> passedOn = new ArrayList<Intent>();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BOOT_COMPLETED);
        // Priority -1 ranks this receiver below one at the default priority, so it only hears
        // broadcasts that were not aborted.
        filter.setPriority(-1);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                passedOn.add(intent);
            }
        }, filter);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(0, shadowOf(manager).size());
        assertEquals(1, passedOn.size());
        // The second log line under the empty tag must be a warning about the broadcast that had
        // no extra.
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("").get(1).type);

        send(new Intent(Intent.ACTION_BOOT_COMPLETED).putExtra("", "Hello"));
        assertEquals(1, shadowOf(manager).size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Hello", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1, passedOn.size());

        JPushInterface.stopPush(app);
        send(new Intent(Intent.ACTION_BOOT_COMPLETED).putExtra("", "Stopped"));
        // Push is resumed before the last send, so that broadcast goes unshown only because
        // notifications are disabled.
        JPushInterface.resumePush(app);
        shadowOf(manager).setNotificationsEnabled(false);
        send(new Intent(Intent.ACTION_BOOT_COMPLETED).putExtra("", "Off"));
        assertEquals(1, shadowOf(manager).size());
        assertEquals(3, passedOn.size());
    }

    private void send(Intent intent) {
        app.sendOrderedBroadcast(intent, null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
