// Stand-in for JPush's generated protocol message Stamp (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class Stamp {

    private static final Stamp DEFAULT = new Stamp();

    public static Stamp getDefaultInstance() {
        return DEFAULT;
    }

    public static StampBuilder newBuilder() {
        return new StampBuilder();
    }

    public static StampBuilder newBuilder(Stamp prototype) {
        return new StampBuilder().mergeFrom(prototype);
    }
}
