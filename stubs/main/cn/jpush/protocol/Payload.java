// Stand-in for JPush's generated protocol message Payload (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class Payload {

    private static final Payload DEFAULT = new Payload();

    public static Payload getDefaultInstance() {
        return DEFAULT;
    }

    public static PayloadBuilder newBuilder() {
        return new PayloadBuilder();
    }

    public static PayloadBuilder newBuilder(Payload prototype) {
        return new PayloadBuilder().mergeFrom(prototype);
    }
}
