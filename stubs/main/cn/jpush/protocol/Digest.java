// Stand-in for JPush's generated protocol message Digest (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class Digest {

    private static final Digest DEFAULT = new Digest();

    public static Digest getDefaultInstance() {
        return DEFAULT;
    }

    public static DigestBuilder newBuilder() {
        return new DigestBuilder();
    }

    public static DigestBuilder newBuilder(Digest prototype) {
        return new DigestBuilder().mergeFrom(prototype);
    }
}
