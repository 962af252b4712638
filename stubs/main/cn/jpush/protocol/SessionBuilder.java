// Stand-in for JPush's generated builder of Session (not served).
package cn.jpush.protocol;

import cn.jpush.model.proto.Entry;
import cn.jpush.model.proto.EntryBuilder;
import com.google.protobuf.jpush.d;
import com.google.protobuf.jpush.g;
import java.util.ArrayList;
import java.util.List;

public final class SessionBuilder extends MessageBuilder<Session> {

    private final List<Entry> entries = new ArrayList<>();

    /**
     * Appends null too, where protobuf throws NullPointerException.
     */
    public SessionBuilder addEntry(Entry value) {
        entries.add(value);
        return this;
    }

    /** Repeated fields merge by appending. */
    public SessionBuilder mergeFrom(Session other) {
        entries.addAll(other.getEntries());
        return this;
    }

    @Override
    protected boolean read(d input, g extensions, int tag) {
        if (tag != 10) {
            return super.read(input, extensions, tag);
        }
        EntryBuilder entry = Entry.newBuilder();
        input.a(entry, extensions);
        entries.add(entry.buildPartial());
        return true;
    }

    @Override
    public Session buildPartial() {
        return new Session(new ArrayList<>(entries));
    }
}
