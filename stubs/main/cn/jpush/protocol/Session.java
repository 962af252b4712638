// Stand-in for JPush's generated protocol message Session (not served): its entries (field 1,
// repeated Entry).
package cn.jpush.protocol;

import cn.jpush.model.proto.Entry;
import java.util.Collections;
import java.util.List;

public final class Session {

    private static final Session DEFAULT = new Session(Collections.<Entry>emptyList());

    private final List<Entry> entries;

    Session(List<Entry> entries) {
        this.entries = Collections.unmodifiableList(entries);
    }

    public static Session getDefaultInstance() {
        return DEFAULT;
    }

    public static SessionBuilder newBuilder() {
        return new SessionBuilder();
    }

    public static SessionBuilder newBuilder(Session prototype) {
        return new SessionBuilder().mergeFrom(prototype);
    }

    public List<Entry> getEntries() {
        return entries;
    }
}
