// Stand-in for JPush's generated protocol message Shard (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class Shard {

    private static final Shard DEFAULT = new Shard();

    public static Shard getDefaultInstance() {
        return DEFAULT;
    }

    public static ShardBuilder newBuilder() {
        return new ShardBuilder();
    }

    public static ShardBuilder newBuilder(Shard prototype) {
        return new ShardBuilder().mergeFrom(prototype);
    }
}
