/*
 * Unit tests of the protocol layer, built on helpers that hand-encode protobuf messages with
 * CodedOutputStream. frame nests a header and an envelope as length-delimited fields 1 and 2, and
 * profile, cursor and entry write their fields in number order. The tests check how Packet reads a
 * frame's header and picks its payload by type, and how toProto writes it back. They also cover
 * EnvelopeBuilder's null check and merging, parsing of repeated and unknown fields, and which
 * command numbers PacketBase.fromJson maps to packet classes.
 */
package cn.jpush.protocol.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cn.jpush.model.proto.Entry;
import cn.jpush.model.proto.Frame;
import cn.jpush.model.proto.FrameHeader;
import cn.jpush.protocol.Cursor;
import cn.jpush.protocol.Envelope;
import cn.jpush.protocol.EnvelopeBuilder;
import cn.jpush.protocol.Header;
import cn.jpush.protocol.Mark;
import cn.jpush.protocol.MetaInfo;
import cn.jpush.protocol.Session;
import cn.jpush.protocol.core.event.PacketEvent;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import org.junit.Test;

public class ProtocolTest {

    /**
     * A lambda that writes fields to a stream; message runs it and returns the bytes, so messages
     * nest by writing one message's bytes as a field of another.
     */
    interface Fields {
        void write(CodedOutputStream out) throws IOException;
    }

    static byte[] message(Fields fields) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        fields.write(out);
        // CodedOutputStream buffers its output, so without flush the returned array could be short
        // or empty.
        out.flush();
        return bytes.toByteArray();
    }

    /** A frame: header (type, version 1, timestamp 1234, text) and an envelope of the given fields. */
    static byte[] frame(int type, String text, Fields envelope) throws IOException {
        return message(out -> {
            out.writeByteArray(1, message(header -> {
                header.writeInt32(1, type);
                header.writeInt32(2, 1);
                header.writeInt64(3, 1234L);
                header.writeString(4, text);
            }));
            out.writeByteArray(2, message(envelope));
        });
    }

    static byte[] profile(int code) throws IOException {
        return message(out -> out.writeInt32(1, code));
    }

    static byte[] cursor(long id, String key, int flags, String data) throws IOException {
        return message(out -> {
            out.writeInt64(1, id);
            out.writeString(2, key);
            out.writeInt32(3, flags);
            // Field 4 is bytes, written from UTF-8, which the tests read back with toStringUtf8.
            out.writeBytes(4, ByteString.copyFromUtf8(data));
        });
    }

    static byte[] entry(long id, String name, int type, String value) throws IOException {
        return message(out -> {
            out.writeInt64(1, id);
            out.writeString(2, name);
            out.writeInt32(3, type);
            out.writeString(4, value);
        });
    }

    @Test
    public void packetReadsFrames() throws IOException {
        // Field 20 of the envelope holds the profile; for a type-1 frame the payload is a
        // MetaInfo.
        Packet login = new Packet(frame(1, "hi", out -> out.writeByteArray(20, profile(3))));
        assertEquals(1, login.getType());
        assertEquals(1, login.version);
        assertEquals(1234L, login.timestamp);
        assertEquals("hi", login.text);
        assertEquals(3, login.profile.getCode());
        assertTrue(login.payload instanceof MetaInfo);

        Cursor cursor = (Cursor) new Packet(frame(13, "", out -> out.writeByteArray(13, cursor(7, "k", 2, "d")))).payload;
        assertEquals(7, cursor.getId());
        assertEquals("k", cursor.getKey());
        assertEquals(2, cursor.getFlags());
        assertEquals("d", cursor.getData().toStringUtf8());

        Session session = (Session) new Packet(frame(14, "", out -> {
            out.writeByteArray(14, message(entries -> {
                // Writing field 1 twice makes two repeated entries in order, so index 1 is the
                // second one.
                entries.writeByteArray(1, entry(1, "a", 5, "v"));
                entries.writeByteArray(1, entry(2, "b", 6, "w"));
            }));
        })).payload;
        assertEquals(2, session.getEntries().size());
        Entry second = session.getEntries().get(1);
        assertEquals("2 b 6 w", second.getId() + " " + second.getName() + " " + second.getType() + " " + second.getValue());

        // Type 36 gives a Mark payload even with an empty envelope, while type 20 gives no payload
        // at all.
        assertTrue(new Packet(frame(36, "", out -> { })).payload instanceof Mark);
        assertNull(new Packet(frame(20, "", out -> { })).payload);
    }

    @Test
    public void packetRefusesBytesThatAreNoFrame() throws IOException {
        // A single zero byte is not a valid protobuf tag, so parsing fails before any frame
        // exists.
        assertThrows(InvalidProtocolBufferException.class, () -> new Packet(new byte[] {0}));
        // a cursor that claims more bytes than the envelope holds, found while EnvelopeBuilder parses
        byte[] cut = frame(13, "", out -> out.writeByteArray(13, new byte[] {8}));
        // The second-last byte is the cursor's length prefix, 1 for the single byte {8}; setting
        // it to 9 claims eight more bytes than the envelope has left.
        cut[cut.length - 2] = 9;
        assertThrows(InvalidProtocolBufferException.class, () -> new Packet(cut));
    }

    @Test
    public void toProtoWritesHeaderAndPayloadField() throws IOException {
        // Version 5 is passed in, but the written header carries version 1, as the assertions
        // below expect.
        Packet packet = new Packet(13, 5, 99L, "hi", Cursor.newBuilder().setId(4).build());
        // The profile is taken from a parsed login frame to show that toProto writes it beside the
        // cursor.
        packet.profile = new Packet(frame(1, "", out -> out.writeByteArray(20, profile(6)))).profile;
        Frame frame = packet.toProto();
        FrameHeader header = frame.getHeader();
        assertEquals("13 1 99 hi", header.getType() + " " + header.getVersion() + " " + header.getTimestamp() + " " + header.getText().toStringUtf8());
        assertEquals(4, frame.getEnvelope().getCursor().getId());
        assertEquals(6, frame.getEnvelope().getProfile().getCode());
        assertFalse(frame.getEnvelope().hasMeta());

        // A text of only spaces is written as empty, and a MetaInfo payload lands in the meta
        // field with no profile; a null text with a Header payload is also accepted.
        Frame meta = new Packet(1, 1, 0L, "  ", MetaInfo.getDefaultInstance()).toProto();
        assertTrue(meta.getHeader().getText().isEmpty());
        assertTrue(meta.getEnvelope().hasMeta());
        assertFalse(meta.getEnvelope().hasProfile());
        assertTrue(new Packet(2, 1, 0L, null, Header.getDefaultInstance()).toProto().getEnvelope().hasHeader());
    }

    @Test
    public void envelopeBuilderRefusesNullAndMergesKeepingPresence() {
        EnvelopeBuilder builder = Envelope.newBuilder().setMeta(MetaInfo.getDefaultInstance());
        // The null cursor is refused and leaves the builder without a cursor.
        assertThrows(NullPointerException.class, () -> builder.setCursor(null));
        assertFalse(builder.build().hasCursor());
        Envelope mine = builder.setCursor(Cursor.newBuilder().setId(1).setKey("a").build()).build();
        Envelope other = Envelope.newBuilder().setCursor(Cursor.newBuilder().setKey("b").setFlags(3).build())
                .setMark(Mark.getDefaultInstance()).build();
        // Merging keeps every field that is present in either envelope. Inside the cursor, fields
        // set in the later envelope win (key b, flags 3), while id 1 from the first stays because
        // the second never set it.
        Envelope merged = Envelope.newBuilder().mergeFrom(mine).mergeFrom(other).build();
        assertTrue(merged.hasMeta() && merged.hasMark() && merged.hasCursor());
        assertFalse(merged.hasProfile());
        Cursor cursor = merged.getCursor();
        assertEquals("1 b 3", cursor.getId() + " " + cursor.getKey() + " " + cursor.getFlags());
    }

    @Test
    public void envelopeParsingMergesRepeatedFieldAndSkipsUnknownOnes() throws IOException {
        Envelope envelope = Frame.parseFrom(frame(13, "", out -> {
            out.writeByteArray(13, cursor(7, "k", 0, ""));
            // Field 17 as bytes and field 1 as an integer are skipped without error, and meta
            // stays unset.
            out.writeByteArray(17, new byte[] {1});
            out.writeInt32(1, 5);
            // A second cursor field sets only flags 2; parsing merges it into the first, giving "7
            // k 2".
            out.writeByteArray(13, message(second -> second.writeInt32(3, 2)));
        })).getEnvelope();
        Cursor cursor = envelope.getCursor();
        assertEquals("7 k 2", cursor.getId() + " " + cursor.getKey() + " " + cursor.getFlags());
        assertFalse(envelope.hasMeta());
    }

    @Test
    public void fromJsonMakesEachCommandsPacket() {
        // Each listed command must map to a class named PacketType plus its number; 13 is not in
        // the list and yields null.
        for (int command : new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 18, 19, 23, 31, 32, 33, 34, 35, 36}) {
            PacketBase base = PacketBase.fromJson("{\"requestId\":5,\"time\":9}", command);
            assertEquals("PacketType" + command, base.getClass().getSimpleName());
            PacketEvent event = base.toEvent("t");
            assertEquals(5, event.getRequestId());
            Packet packet = event.getPacket();
            // The JSON time becomes the packet's timestamp and toEvent's argument its text: for
            // command 3 this reads "3 9 t".
            assertEquals(command + " 9 t", packet.getType() + " " + packet.timestamp + " " + packet.text);
        }
        assertNull(PacketBase.fromJson("{\"requestId\":5}", 13));
    }
}
