// Stand-in for JPush's generated builder of Channel (not served): a message with no fields.
package cn.jpush.protocol;

public final class ChannelBuilder extends MessageBuilder<Channel> {

    public ChannelBuilder mergeFrom(Channel other) {
        return this;
    }

    @Override
    public Channel buildPartial() {
        return new Channel();
    }
}
