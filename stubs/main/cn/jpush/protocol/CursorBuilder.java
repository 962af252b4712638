// Stand-in for JPush's generated builder of Cursor (not served).
package cn.jpush.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.jpush.d;
import com.google.protobuf.jpush.g;

public final class CursorBuilder extends MessageBuilder<Cursor> {

    private long id;
    private String key = "";
    private int flags;
    private ByteString data = ByteString.EMPTY;

    public CursorBuilder setId(long value) {
        id = value;
        return this;
    }

    /**
     * Stores null, where protobuf setters throw NullPointerException; setData below does the same.
     */
    public CursorBuilder setKey(String value) {
        key = value;
        return this;
    }

    public CursorBuilder setFlags(int value) {
        flags = value;
        return this;
    }

    public CursorBuilder setData(ByteString value) {
        data = value;
        return this;
    }

    /** Takes the fields that other holds (not at their default). */
    public CursorBuilder mergeFrom(Cursor other) {
        if (other.getId() != 0) {
            id = other.getId();
        }
        if (!other.getKey().isEmpty()) {
            key = other.getKey();
        }
        if (other.getFlags() != 0) {
            flags = other.getFlags();
        }
        if (!other.getData().isEmpty()) {
            data = other.getData();
        }
        return this;
    }

    @Override
    protected boolean read(d input, g extensions, int tag) {
        switch (tag) {
            case 8:
                id = input.readInt64();
                return true;
            case 18:
                key = input.readString();
                return true;
            case 24:
                flags = input.readInt32();
                return true;
            case 34:
                data = input.readBytes();
                return true;
            default:
                return super.read(input, extensions, tag);
        }
    }

    @Override
    public Cursor buildPartial() {
        return new Cursor(id, key, flags, data);
    }
}
