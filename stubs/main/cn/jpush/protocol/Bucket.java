// Stand-in for JPush's generated protocol message Bucket (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class Bucket {

    private static final Bucket DEFAULT = new Bucket();

    public static Bucket getDefaultInstance() {
        return DEFAULT;
    }

    public static BucketBuilder newBuilder() {
        return new BucketBuilder();
    }

    public static BucketBuilder newBuilder(Bucket prototype) {
        return new BucketBuilder().mergeFrom(prototype);
    }
}
