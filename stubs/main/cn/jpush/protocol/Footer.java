// Stand-in for JPush's generated protocol message Footer (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class Footer {

    private static final Footer DEFAULT = new Footer();

    public static Footer getDefaultInstance() {
        return DEFAULT;
    }

    public static FooterBuilder newBuilder() {
        return new FooterBuilder();
    }

    public static FooterBuilder newBuilder(Footer prototype) {
        return new FooterBuilder().mergeFrom(prototype);
    }
}
