// Stand-in for JPush's generated protocol message FrameHeader (not served): type (field 1,
// int32), version (2, int32), timestamp (3, int64), text (4, bytes).
package cn.jpush.model.proto;

import com.google.protobuf.ByteString;

public final class FrameHeader {

    private final int type;
    private final int version;
    private final long timestamp;
    private final ByteString text;

    FrameHeader(int type, int version, long timestamp, ByteString text) {
        this.type = type;
        this.version = version;
        this.timestamp = timestamp;
        this.text = text;
    }

    public static FrameHeaderBuilder newBuilder() {
        return new FrameHeaderBuilder();
    }

    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ByteString getText() {
        return text;
    }
}
