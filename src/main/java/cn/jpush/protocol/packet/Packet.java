/*
 * Holds one protocol packet as plain fields and converts it to and from the protobuf Frame wire
 * form. The byte-array constructor parses a Frame, copies the header's type, version, timestamp
 * and UTF-8 text, takes the envelope's profile, and then picks the one envelope field that matches
 * the type code as the payload; toProto walks the same type-to-field mapping in reverse. Both
 * directions share the numeric type codes 1 to 16, 18, 19, 23 and 31 to 36, so a payload object
 * must be the message class paired with its type for toProto to succeed. The static string table
 * supplies the prefixes used in log output and in toString.
 */
package cn.jpush.protocol.packet;

import cn.jpush.protocol.Body;
import cn.jpush.protocol.Bucket;
import cn.jpush.protocol.Channel;
import cn.jpush.protocol.Context;
import cn.jpush.protocol.Cursor;
import cn.jpush.protocol.Digest;
import cn.jpush.protocol.Envelope;
import cn.jpush.protocol.EnvelopeBuilder;
import cn.jpush.protocol.ExtraInfo;
import cn.jpush.protocol.Footer;
import cn.jpush.model.proto.Frame;
import cn.jpush.model.proto.FrameBuilder;
import cn.jpush.model.proto.FrameHeader;
import cn.jpush.model.proto.FrameHeaderBuilder;
import cn.jpush.protocol.Header;
import cn.jpush.protocol.Label;
import cn.jpush.protocol.MetaInfo;
import cn.jpush.protocol.Mark;
import cn.jpush.protocol.Options;
import cn.jpush.protocol.Payload;
import cn.jpush.protocol.Profile;
import cn.jpush.protocol.Route;
import cn.jpush.protocol.Session;
import cn.jpush.protocol.Shard;
import cn.jpush.protocol.Signature;
import cn.jpush.protocol.Stamp;
import cn.jpush.protocol.Tally;
import cn.jpush.protocol.Ticket;
import cn.jpush.protocol.Token;
import cn.jpush.protocol.Trailer;
import cn.jpush.protocol.Vector;
import cn.jpush.protocol.Weight;
import cn.jpush.protocol.core.util.ProtocolLogger;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

public final class Packet {
    /**
     * Printed by toString only when sequence is non-negative and this field is non-null.
     */
    String tag;
    String text;
    /**
     * Both constructors set -1, meaning no sequence; toString shows the sequence and the tag only
     * when this is 0 or more.
     */
    int sequence;
    /**
     * Numeric packet code that selects which envelope field carries the payload, both when parsing
     * and in toProto.
     */
    int type;
    int version;
    /**
     * Envelope-level profile; toProto writes it only when non-null, and PacketDispatcher reads its
     * code to decide the login state.
     */
    Profile profile;
    long timestamp;
    /**
     * Typed protobuf message matching type, or null for an unknown type; declared as Object so one
     * field serves every type code.
     */
    Object payload;
    /**
     * Ten entries filled once by the static initializer; indices 0 to 6 build toString, 7 and 8
     * prefix the unknown-type logs, and 9 prefixes the console print.
     */
    private static final String[] strings;

    /**
     * Builds an outgoing packet; the caller must supply the payload already typed for the given
     * type code, because toProto casts it by that code.
     */
    public Packet(int type, int version, long timestamp, String text, Object payload) {
        this.sequence = -1;
        this.type = type;
        // the protocol version is always 1
        this.version = 1;
        this.timestamp = timestamp;
        this.text = text;
        this.payload = payload;
    }

    /**
     * Decodes a serialized Frame; parseFrom throws InvalidProtocolBufferException on malformed
     * bytes before any field of this object is assigned.
     */
    public Packet(byte[] bytes) throws InvalidProtocolBufferException {
        Frame frame = Frame.parseFrom(bytes);
        FrameHeader frameHeader = frame.getHeader();
        Envelope envelope = frame.getEnvelope();
        this.sequence = -1;
        this.type = frameHeader.getType();
        this.version = frameHeader.getVersion();
        this.timestamp = frameHeader.getTimestamp();
        // The header text travels as bytes and is turned into a String here by UTF-8 decoding.
        if (null != frameHeader.getText()) {
            this.text = frameHeader.getText().toStringUtf8();
        }
        this.profile = envelope.getProfile();
        // Each known code reads exactly one envelope field and returns; for example type 14 stores
        // envelope.getSession(), which PacketDispatcher later casts to Session.
        switch (this.type) {
            case 1:
                this.payload = envelope.getMeta();
                return;
            case 2:
                this.payload = envelope.getHeader();
                return;
            case 3:
                this.payload = envelope.getBody();
                return;
            case 4:
                this.payload = envelope.getFooter();
                return;
            case 5:
                this.payload = envelope.getExtra();
                return;
            case 6:
                this.payload = envelope.getTrailer();
                return;
            case 7:
                this.payload = envelope.getPayload();
                return;
            case 8:
                this.payload = envelope.getSignature();
                return;
            case 9:
                this.payload = envelope.getOptions();
                return;
            case 10:
                this.payload = envelope.getLabel();
                return;
            case 11:
                this.payload = envelope.getDigest();
                return;
            case 12:
                this.payload = envelope.getToken();
                return;
            case 13:
                this.payload = envelope.getCursor();
                return;
            case 14:
                this.payload = envelope.getSession();
                return;
            case 15:
                this.payload = envelope.getChannel();
                return;
            case 16:
                this.payload = envelope.getContext();
                return;
            case 18:
                this.payload = envelope.getTicket();
                return;
            case 19:
                this.payload = envelope.getRoute();
                return;
            case 23:
                this.payload = envelope.getVector();
                return;
            case 31:
                this.payload = envelope.getWeight();
                return;
            case 32:
                this.payload = envelope.getTally();
                return;
            case 33:
                this.payload = envelope.getShard();
                return;
            case 34:
                this.payload = envelope.getBucket();
                return;
            case 35:
                this.payload = envelope.getStamp();
                return;
            case 36:
                this.payload = envelope.getMark();
                return;
            // Codes without a case, such as 17, 20 to 22 or 24 to 30, print a line built from
            // table entries 8 and 9 plus the code and leave payload null, so the packet still
            // carries its header fields.
            default:
                String message = new StringBuilder(strings[8]).append(this.type).toString();
                System.out.println(new StringBuilder(strings[9]).append(message).toString());
                this.payload = null;
                return;
        }
    }

    // XOR-decodes the string table
    static {
        // One string is stored per pass of the outer loop: state starts at -1, so the default
        // branch fills index 0, states 0 to 7 fill indices 1 to 8, and state 8 fills index 9 and
        // publishes the table.
        String[] table = new String[10];
        int index = 0;
        String encoded = "";
        int state = -1;
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int pending;
            // A one-character string enters the XOR step directly; any other length first checks
            // whether characters remain.
            if (length != 1) {
                pending = 0;
            } else {
                pending = 1;
            }
            decode: while (true) {
                if (pending != 0) {
                    int current = position;
                    while (true) {
                        char c = chars[current];
                        int key;
                        // The XOR key cycles with position % 5 through 6, 71, 23, 7, 8; for
                        // example position 7 gives 7 % 5 = 2 and key 23.
                        switch (position % 5) {
                            case 0:
                                key = 6;
                                break;
                            case 1:
                                key = 71;
                                break;
                            case 2:
                                key = 23;
                                break;
                            case 3:
                                key = 7;
                                break;
                            default:
                                key = 8;
                                break;
                        }
                        chars[current] = (char) (c ^ key);
                        position++;
                        if (length != 0) {
                            pending = 0;
                            continue decode;
                        }
                        current = length;
                    }
                }
                if (length <= position) {
                    break;
                }
                pending = 1;
            }
            // Interning makes every table entry the canonical instance of its string.
            String decoded = new String(chars).intern();
            switch (state) {
                case 0:
                    table[index] = decoded;
                    index = 2;
                    encoded = "";
                    state = 1;
                    continue;
                case 1:
                    table[index] = decoded;
                    index = 3;
                    encoded = "";
                    state = 2;
                    continue;
                case 2:
                    table[index] = decoded;
                    index = 4;
                    encoded = "";
                    state = 3;
                    continue;
                case 3:
                    table[index] = decoded;
                    index = 5;
                    encoded = "";
                    state = 4;
                    continue;
                case 4:
                    table[index] = decoded;
                    index = 6;
                    encoded = "";
                    state = 5;
                    continue;
                case 5:
                    table[index] = decoded;
                    index = 7;
                    encoded = "";
                    state = 6;
                    continue;
                case 6:
                    table[index] = decoded;
                    index = 8;
                    encoded = "";
                    state = 7;
                    continue;
                case 7:
                    table[index] = decoded;
                    index = 9;
                    encoded = "";
                    state = 8;
                    continue;
                case 8:
                    table[index] = decoded;
                    strings = table;
                    break;
                default:
                    table[index] = decoded;
                    index = 1;
                    encoded = "";
                    state = 0;
                    continue;
            }
            break;
        }
    }

    /**
     * Builds the outgoing Frame: the header first, then an envelope holding the optional profile
     * and the type-matched payload.
     */
    public final Frame toProto() {
        FrameHeaderBuilder headerBuilder = FrameHeader.newBuilder().setType(this.type).setVersion(this.version).setTimestamp(this.timestamp);
        // Text is written only when non-null and not blank after trimming, so "  " produces a
        // header with no text field.
        if (!(this.text == null || "".equalsIgnoreCase(this.text.trim()))) {
            headerBuilder.setText(ByteString.copyFromUtf8(this.text));
        }
        FrameBuilder frameBuilder = Frame.newBuilder().setHeader(headerBuilder.build());
        EnvelopeBuilder envelopeBuilder = Envelope.newBuilder();
        if (profile != null) {
            envelopeBuilder.setProfile(profile);
        }
        // Each case's cast throws ClassCastException if the payload's class does not match type,
        // for example type 13 with a Session payload.
        if (payload != null) {
            switch (type) {
                case 1:
                    envelopeBuilder.setMeta((MetaInfo) payload);
                    break;
                case 2:
                    envelopeBuilder.setHeader((Header) payload);
                    break;
                case 3:
                    envelopeBuilder.setBody((Body) payload);
                    break;
                case 4:
                    envelopeBuilder.setFooter((Footer) payload);
                    break;
                case 5:
                    envelopeBuilder.setExtra((ExtraInfo) payload);
                    break;
                case 6:
                    envelopeBuilder.setTrailer((Trailer) payload);
                    break;
                case 7:
                    envelopeBuilder.setPayload((Payload) payload);
                    break;
                case 8:
                    envelopeBuilder.setSignature((Signature) payload);
                    break;
                case 9:
                    envelopeBuilder.setOptions((Options) payload);
                    break;
                case 10:
                    envelopeBuilder.setLabel((Label) payload);
                    break;
                case 11:
                    envelopeBuilder.setDigest((Digest) payload);
                    break;
                case 12:
                    envelopeBuilder.setToken((Token) payload);
                    break;
                case 13:
                    envelopeBuilder.setCursor((Cursor) payload);
                    break;
                case 14:
                    envelopeBuilder.setSession((Session) payload);
                    break;
                case 15:
                    envelopeBuilder.setChannel((Channel) payload);
                    break;
                case 16:
                    envelopeBuilder.setContext((Context) payload);
                    break;
                case 18:
                    envelopeBuilder.setTicket((Ticket) payload);
                    break;
                case 19:
                    envelopeBuilder.setRoute((Route) payload);
                    break;
                case 23:
                    envelopeBuilder.setVector((Vector) payload);
                    break;
                case 31:
                    envelopeBuilder.setWeight((Weight) payload);
                    break;
                case 32:
                    envelopeBuilder.setTally((Tally) payload);
                    break;
                case 33:
                    envelopeBuilder.setShard((Shard) payload);
                    break;
                case 34:
                    envelopeBuilder.setBucket((Bucket) payload);
                    break;
                case 35:
                    envelopeBuilder.setStamp((Stamp) payload);
                    break;
                case 36:
                    envelopeBuilder.setMark((Mark) payload);
                    break;
                // An unrecognized type is logged with table entry 7, and the frame is still built,
                // carrying an envelope with no payload field.
                default:
                    ProtocolLogger.log(new StringBuilder(strings[7]).append(type).toString());
                    break;
            }
        }
        return frameBuilder.setEnvelope(envelopeBuilder.build()).build();
    }

    public final int getType() {
        return this.type;
    }

    @Override
    public final String toString() {
        // Concatenates table entries 5, 2, 0 and 6 around type, version, timestamp and text;
        // sequence is appended only when 0 or more, tag only when that holds and tag is non-null,
        // and the payload's toString only when payload is non-null.
        return new StringBuilder(strings[5]).append(this.type).append(strings[2]).append(this.version).append(strings[0]).append(this.timestamp).append(strings[6]).append(this.text).append(this.sequence < 0 ? "" : new StringBuilder(strings[1]).append(this.sequence).toString()).append(this.sequence < 0 || this.tag == null ? "" : new StringBuilder(strings[3]).append(this.tag).toString()).append(this.payload != null ? new StringBuilder(strings[4]).append(this.payload.toString()).toString() : "").toString();
    }
}
