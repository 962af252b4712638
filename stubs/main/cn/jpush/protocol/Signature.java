// Stand-in for JPush's generated protocol message Signature (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class Signature {

    private static final Signature DEFAULT = new Signature();

    public static Signature getDefaultInstance() {
        return DEFAULT;
    }

    public static SignatureBuilder newBuilder() {
        return new SignatureBuilder();
    }

    public static SignatureBuilder newBuilder(Signature prototype) {
        return new SignatureBuilder().mergeFrom(prototype);
    }
}
