// Stand-in for JPush's generated protocol message Profile (not served): the answer's code
// (field 1, int32; 0 = done).
package cn.jpush.protocol;

public final class Profile {

    private static final Profile DEFAULT = new Profile(0);

    private final int code;

    Profile(int code) {
        this.code = code;
    }

    public static Profile getDefaultInstance() {
        return DEFAULT;
    }

    public static ProfileBuilder newBuilder() {
        return new ProfileBuilder();
    }

    public static ProfileBuilder newBuilder(Profile prototype) {
        return new ProfileBuilder().mergeFrom(prototype);
    }

    public int getCode() {
        return code;
    }
}
