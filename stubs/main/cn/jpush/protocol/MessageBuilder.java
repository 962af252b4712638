// Stand-in for JPush's generated protocol code (not served): what every message builder shares,
// reading a message's fields from the stream (the fields it knows; the others are skipped).
package cn.jpush.protocol;

import com.google.protobuf.jpush.d;
import com.google.protobuf.jpush.g;
import com.google.protobuf.jpush.l;

public abstract class MessageBuilder<M> implements l {

    public abstract M buildPartial();

    /** The messages have no required fields, so a partial message is a whole one. */
    public final M build() {
        return buildPartial();
    }

    /** Reads the field that tag opens; false ends the message. Unknown fields are skipped. */
    protected boolean read(d input, g extensions, int tag) {
        return input.b(tag);
    }

    @Override
    public final l b(d input, g extensions) {
        int tag;
        while ((tag = input.a()) != 0 && read(input, extensions, tag)) {
        }
        return this;
    }
}
