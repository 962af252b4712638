/*
 * Robolectric tests of DownloadService's static pending queue and its intent handling.
 * dispatchPending should start a service only for messages marked ready and leave the others
 * queued. Handling an intent should show one toast when it carries a message and none when it
 * carries nothing.
 */
package cn.jpush.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.data.PushMessage;

import java.util.Arrays;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void emptyQueue() {
        // pendingDownloads is static and outlives each test, so it is emptied before every one.
        DownloadService.pendingDownloads.clear();
    }

    private static PushMessage message(String id, boolean ready) {
        PushMessage message = new PushMessage();
        message.messageId = id;
        message.readyToDownload = ready;
        return message;
    }

    @Test
    public void dispatchPendingStartsReadyDownloadsAndKeepsTheRest() {
        assertFalse(DownloadService.hasPending());
        PushMessage waiting = message("2", false);
        DownloadService.pendingDownloads.addAll(Arrays.asList(message("1", true), waiting));

        DownloadService.dispatchPending(app);
        Intent started = shadowOf(app).getNextStartedService();
        // The message is looked up under the extra key held at index 2 of DownloadService.strings.
        assertEquals("1", ((PushMessage) started.getSerializableExtra(DownloadService.strings[2])).messageId);
        // Exactly one service was started: the message that was not ready started nothing.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(Arrays.asList(waiting), new ArrayList<PushMessage>(DownloadService.pendingDownloads));
        assertTrue(DownloadService.hasPending());
    }

    @Test
    public void messageRunsStorageCheckAndNoMessageOnlyWarns() {
        Intent noMessage = new Intent(app, DownloadService.class);
        Robolectric.buildIntentService(DownloadService.class, noMessage).create().handleIntent();
        // Toasts posted to the main looper only show once it is idled, so the count is taken
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // Under Robolectric the started service is only recorded, so the test takes that intent
        // and handles it itself below.
        ServiceInterface.startDownload(app, message("1", true));
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(DownloadService.class, started).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(DownloadService.hasPending());
    }
}
