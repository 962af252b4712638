// Stand-in for JPush's generated protocol message Cursor (not served): id (field 1, int64),
// key (2, string), flags (3, int32), data (4, bytes).
package cn.jpush.protocol;

import com.google.protobuf.ByteString;

public final class Cursor {

    private static final Cursor DEFAULT = new Cursor(0, "", 0, ByteString.EMPTY);

    private final long id;
    private final String key;
    private final int flags;
    private final ByteString data;

    Cursor(long id, String key, int flags, ByteString data) {
        this.id = id;
        this.key = key;
        this.flags = flags;
        this.data = data;
    }

    public static Cursor getDefaultInstance() {
        return DEFAULT;
    }

    public static CursorBuilder newBuilder() {
        return new CursorBuilder();
    }

    public static CursorBuilder newBuilder(Cursor prototype) {
        return new CursorBuilder().mergeFrom(prototype);
    }

    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public int getFlags() {
        return flags;
    }

    public ByteString getData() {
        return data;
    }
}
