// Stand-in for JPush's generated builder of Shard (not served): a message with no fields.
package cn.jpush.protocol;

public final class ShardBuilder extends MessageBuilder<Shard> {

    public ShardBuilder mergeFrom(Shard other) {
        return this;
    }

    @Override
    public Shard buildPartial() {
        return new Shard();
    }
}
