// Stand-in for JPush's generated protocol message Header (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class Header {

    private static final Header DEFAULT = new Header();

    public static Header getDefaultInstance() {
        return DEFAULT;
    }

    public static HeaderBuilder newBuilder() {
        return new HeaderBuilder();
    }

    public static HeaderBuilder newBuilder(Header prototype) {
        return new HeaderBuilder().mergeFrom(prototype);
    }
}
