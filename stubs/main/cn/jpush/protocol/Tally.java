// Stand-in for JPush's generated protocol message Tally (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class Tally {

    private static final Tally DEFAULT = new Tally();

    public static Tally getDefaultInstance() {
        return DEFAULT;
    }

    public static TallyBuilder newBuilder() {
        return new TallyBuilder();
    }

    public static TallyBuilder newBuilder(Tally prototype) {
        return new TallyBuilder().mergeFrom(prototype);
    }
}
