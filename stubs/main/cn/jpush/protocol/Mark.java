// Stand-in for JPush's generated protocol message Mark (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class Mark {

    private static final Mark DEFAULT = new Mark();

    public static Mark getDefaultInstance() {
        return DEFAULT;
    }

    public static MarkBuilder newBuilder() {
        return new MarkBuilder();
    }

    public static MarkBuilder newBuilder(Mark prototype) {
        return new MarkBuilder().mergeFrom(prototype);
    }
}
