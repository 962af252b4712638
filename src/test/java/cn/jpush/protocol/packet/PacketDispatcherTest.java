/*
 * Robolectric tests of PacketDispatcher.dispatch, which takes a decoded Response together with its
 * raw bytes. Login and logout frames should change ServiceState, and cursor and session frames
 * should reach the given Handler as rebuilt PacketEvents. Each dispatched packet should also be
 * broadcast with the raw bytes as its single extra, while a response without a packet should
 * produce neither. Frames are built with ProtocolTest's protobuf helpers.
 */
package cn.jpush.protocol.packet;

import static cn.jpush.protocol.packet.ProtocolTest.cursor;
import static cn.jpush.protocol.packet.ProtocolTest.entry;
import static cn.jpush.protocol.packet.ProtocolTest.frame;
import static cn.jpush.protocol.packet.ProtocolTest.profile;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import cn.jpush.android.ServiceState;
import cn.jpush.model.proto.Entry;
import cn.jpush.protocol.Cursor;
import cn.jpush.protocol.Session;
import cn.jpush.protocol.core.event.PacketEvent;
import cn.jpush.protocol.core.event.Response;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PacketDispatcherTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Message> messages = new ArrayList<>();
    /**
     * The looper recycles a Message once handleMessage returns, so a copy made with Message.obtain
     * is kept for the assertions.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            messages.add(Message.obtain(message));
        }
    };

    private void dispatch(long requestId, Packet packet) {
        // The raw bytes are a single byte holding the request id, so each broadcast can be matched
        // to its dispatch: request id 3 gives {3}.
        PacketDispatcher.dispatch(app, handler, new Response(requestId, packet), new byte[] {(byte) requestId});
        // Idling runs whatever the dispatcher posted to the handler before the test reads the
        // messages.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data that each broadcast carried under its one extra. */
    private List<byte[]> broadcastData() {
        List<byte[]> data = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            Bundle extras = intent.getExtras();
            // Takes whichever key comes first, which works because each broadcast carries exactly
            // one extra.
            data.add(extras.getByteArray(extras.keySet().iterator().next()));
        }
        return data;
    }

    @Test
    public void loginAndLogoutSetTheServiceState() throws IOException {
        ServiceState.setLoggedIn(false);
        // Type 1 with profile code 0 logs in; the same type with code 7 leaves the service logged
        // out.
        dispatch(1, new Packet(frame(1, "", out -> out.writeByteArray(20, profile(0)))));
        assertTrue(ServiceState.isLoggedIn());
        dispatch(2, new Packet(frame(1, "", out -> out.writeByteArray(20, profile(7)))));
        assertFalse(ServiceState.isLoggedIn());

        ServiceState.setLoggedIn(true);
        ShadowLog.clear();
        // A type-2 frame logs out even though its profile code is 0; the log is cleared first so
        // that only this dispatch's debug line is searched.
        dispatch(3, new Packet(frame(2, "", out -> out.writeByteArray(20, profile(0)))));
        assertFalse(ServiceState.isLoggedIn());
        assertTrue(ShadowLog.getLogsForTag("JPush").stream().anyMatch(item -> item.type == Log.DEBUG && item.msg.equals("logged out")));
        List<byte[]> data = broadcastData();
        assertEquals(3, data.size());
        assertArrayEquals(new byte[] {3}, data.get(2));
    }

    @Test
    public void cursorAndSessionReachTheHandlerRebuilt() throws IOException {
        Packet cursorPacket = new Packet(frame(13, "", out -> out.writeByteArray(13, cursor(7, "k", 2, "d"))));
        // The sent payload object is kept to show that the handler receives a different object
        // with equal fields.
        Cursor sent = (Cursor) cursorPacket.payload;
        dispatch(41, cursorPacket);
        Packet sessionPacket = new Packet(frame(14, "", out -> out.writeByteArray(14, ProtocolTest.message(
                entries -> entries.writeByteArray(1, entry(1, "a", 5, "v"))))));
        Entry sentEntry = ((Session) sessionPacket.payload).getEntries().get(0);
        dispatch(42, sessionPacket);

        assertEquals(2, messages.size());
        // In this test cursor events arrive under what 7501 and session events under 7502.
        assertEquals(7501, messages.get(0).what);
        PacketEvent event = (PacketEvent) messages.get(0).obj;
        assertEquals(41, event.getRequestId());
        Cursor cursor = (Cursor) event.getPacket().payload;
        assertNotSame(sent, cursor);
        assertEquals("7 k 2 d", cursor.getId() + " " + cursor.getKey() + " " + cursor.getFlags() + " " + cursor.getData().toStringUtf8());

        assertEquals(7502, messages.get(1).what);
        event = (PacketEvent) messages.get(1).obj;
        assertEquals(42, event.getRequestId());
        Entry entry = ((Session) event.getPacket().payload).getEntries().get(0);
        assertNotSame(sentEntry, entry);
        assertEquals("1 a 5 v", entry.getId() + " " + entry.getName() + " " + entry.getType() + " " + entry.getValue());
        // Broadcasts come in dispatch order, so the second one holds request 42's byte.
        assertArrayEquals(new byte[] {42}, broadcastData().get(1));
    }

    @Test
    public void responseWithoutPacketSendsNothing() {
        // With no packet the dispatcher must neither post to the handler nor broadcast.
        dispatch(5, null);
        assertTrue(messages.isEmpty());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
