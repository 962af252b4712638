// Stand-in for JPush's generated protocol message Body (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class Body {

    private static final Body DEFAULT = new Body();

    public static Body getDefaultInstance() {
        return DEFAULT;
    }

    public static BodyBuilder newBuilder() {
        return new BodyBuilder();
    }

    public static BodyBuilder newBuilder(Body prototype) {
        return new BodyBuilder().mergeFrom(prototype);
    }
}
