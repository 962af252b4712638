// Stand-in for JPush's generated protocol message Frame (not served): header (field 1,
// FrameHeader) and envelope (2, Envelope).
package cn.jpush.model.proto;

import cn.jpush.protocol.Envelope;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.jpush.d;

public final class Frame {

    private final FrameHeader header;
    private final Envelope envelope;

    Frame(FrameHeader header, Envelope envelope) {
        this.header = header;
        this.envelope = envelope;
    }

    public static FrameBuilder newBuilder() {
        return new FrameBuilder();
    }

    public static Frame parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        FrameBuilder builder = newBuilder();
        d.parse(bytes, builder);
        return builder.build();
    }

    public FrameHeader getHeader() {
        return header;
    }

    public Envelope getEnvelope() {
        return envelope;
    }
}
