// Stand-in for JPush's generated protocol message ExtraInfo (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class ExtraInfo {

    private static final ExtraInfo DEFAULT = new ExtraInfo();

    public static ExtraInfo getDefaultInstance() {
        return DEFAULT;
    }

    public static ExtraInfoBuilder newBuilder() {
        return new ExtraInfoBuilder();
    }

    public static ExtraInfoBuilder newBuilder(ExtraInfo prototype) {
        return new ExtraInfoBuilder().mergeFrom(prototype);
    }
}
