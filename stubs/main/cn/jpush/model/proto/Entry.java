// Stand-in for JPush's generated protocol message Entry (not served): id (field 1, int64), name
// (2, string), type (3, int32), value (4, string).
package cn.jpush.model.proto;

public final class Entry {

    private final long id;
    private final String name;
    private final int type;
    private final String value;

    Entry(long id, String name, int type, String value) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public static EntryBuilder newBuilder() {
        return new EntryBuilder();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
