// Stand-in for JPush's generated builder of FrameHeader (not served).
package cn.jpush.model.proto;

import cn.jpush.protocol.MessageBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.jpush.d;
import com.google.protobuf.jpush.g;

public final class FrameHeaderBuilder extends MessageBuilder<FrameHeader> {

    private int type;
    private int version;
    private long timestamp;
    private ByteString text = ByteString.EMPTY;

    public FrameHeaderBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public FrameHeaderBuilder setVersion(int version) {
        this.version = version;
        return this;
    }

    public FrameHeaderBuilder setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    /**
     * Stores null, where protobuf setters throw NullPointerException.
     */
    public FrameHeaderBuilder setText(ByteString text) {
        this.text = text;
        return this;
    }

    @Override
    protected boolean read(d input, g extensions, int tag) {
        switch (tag) {
            case 8:
                type = input.readInt32();
                return true;
            case 16:
                version = input.readInt32();
                return true;
            case 24:
                timestamp = input.readInt64();
                return true;
            case 34:
                text = input.readBytes();
                return true;
            default:
                return super.read(input, extensions, tag);
        }
    }

    @Override
    public FrameHeader buildPartial() {
        return new FrameHeader(type, version, timestamp, text);
    }
}
