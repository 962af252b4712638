// Stand-in for JPush's generated builder of Frame (not served).
package cn.jpush.model.proto;

import cn.jpush.protocol.Envelope;
import cn.jpush.protocol.EnvelopeBuilder;
import cn.jpush.protocol.MessageBuilder;
import com.google.protobuf.jpush.d;
import com.google.protobuf.jpush.g;

public final class FrameBuilder extends MessageBuilder<Frame> {

    private FrameHeader header = FrameHeader.newBuilder().build();
    private Envelope envelope = Envelope.getDefaultInstance();

    /**
     * Stores null, where protobuf setters throw NullPointerException.
     */
    public FrameBuilder setHeader(FrameHeader header) {
        this.header = header;
        return this;
    }

    public FrameBuilder setEnvelope(Envelope envelope) {
        this.envelope = envelope;
        return this;
    }

    @Override
    protected boolean read(d input, g extensions, int tag) {
        // A repeated field 1 or 2 replaces the earlier value here, whereas protobuf parsing merges
        // it into that value.
        switch (tag) {
            case 10:
                FrameHeaderBuilder headerBuilder = FrameHeader.newBuilder();
                input.a(headerBuilder, extensions);
                header = headerBuilder.build();
                return true;
            case 18:
                EnvelopeBuilder envelopeBuilder = Envelope.newBuilder();
                input.a(envelopeBuilder, extensions);
                envelope = envelopeBuilder.build();
                return true;
            default:
                return super.read(input, extensions, tag);
        }
    }

    @Override
    public Frame buildPartial() {
        return new Frame(header, envelope);
    }
}
