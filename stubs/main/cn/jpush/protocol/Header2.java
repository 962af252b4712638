// Stand-in for JPush's generated protocol message Header2 (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class Header2 {

    private static final Header2 DEFAULT = new Header2();

    public static Header2 getDefaultInstance() {
        return DEFAULT;
    }

    public static HeaderBuilder newBuilder() {
        return new HeaderBuilder();
    }

    public static HeaderBuilder newBuilder(Header2 prototype) {
        return new HeaderBuilder().mergeFrom(prototype);
    }
}
