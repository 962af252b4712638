// Stand-in for JPush's generated protocol message MetaInfo (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class MetaInfo {

    private static final MetaInfo DEFAULT = new MetaInfo();

    public static MetaInfo getDefaultInstance() {
        return DEFAULT;
    }

    public static MetaInfoBuilder newBuilder() {
        return new MetaInfoBuilder();
    }

    public static MetaInfoBuilder newBuilder(MetaInfo prototype) {
        return new MetaInfoBuilder().mergeFrom(prototype);
    }
}
