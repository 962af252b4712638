// Stand-in for JPush's generated builder of Profile (not served).
package cn.jpush.protocol;

import com.google.protobuf.jpush.d;
import com.google.protobuf.jpush.g;

public final class ProfileBuilder extends MessageBuilder<Profile> {

    private int code;

    /** Takes the fields that other holds (not at their default). */
    public ProfileBuilder mergeFrom(Profile other) {
        if (other.getCode() != 0) {
            code = other.getCode();
        }
        return this;
    }

    @Override
    protected boolean read(d input, g extensions, int tag) {
        if (tag != 8) {
            return super.read(input, extensions, tag);
        }
        code = input.readInt32();
        return true;
    }

    @Override
    public Profile buildPartial() {
        return new Profile(code);
    }
}
