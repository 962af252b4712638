// Stand-in for JPush's generated protocol message Channel (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class Channel {

    private static final Channel DEFAULT = new Channel();

    public static Channel getDefaultInstance() {
        return DEFAULT;
    }

    public static ChannelBuilder newBuilder() {
        return new ChannelBuilder();
    }

    public static ChannelBuilder newBuilder(Channel prototype) {
        return new ChannelBuilder().mergeFrom(prototype);
    }
}
