// Stand-in for JPush's generated builder of Entry (not served).
package cn.jpush.model.proto;

import cn.jpush.protocol.MessageBuilder;
import com.google.protobuf.jpush.d;
import com.google.protobuf.jpush.g;

public final class EntryBuilder extends MessageBuilder<Entry> {

    private long id;
    private String name = "";
    private int type;
    private String value = "";

    public EntryBuilder setId(long id) {
        this.id = id;
        return this;
    }

    /**
     * Unlike protobuf's generated setters, which throw NullPointerException on null, this stub's
     * setName and setValue store a null.
     */
    public EntryBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public EntryBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public EntryBuilder setValue(String value) {
        this.value = value;
        return this;
    }

    @Override
    protected boolean read(d input, g extensions, int tag) {
        switch (tag) {
            case 8:
                id = input.readInt64();
                return true;
            case 18:
                name = input.readString();
                return true;
            case 24:
                type = input.readInt32();
                return true;
            case 34:
                value = input.readString();
                return true;
            default:
                return super.read(input, extensions, tag);
        }
    }

    @Override
    public Entry buildPartial() {
        return new Entry(id, name, type, value);
    }
}
