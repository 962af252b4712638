// Stand-in for JPush's generated builder of Bucket (not served): a message with no fields.
package cn.jpush.protocol;

public final class BucketBuilder extends MessageBuilder<Bucket> {

    public BucketBuilder mergeFrom(Bucket other) {
        return this;
    }

    @Override
    public Bucket buildPartial() {
        return new Bucket();
    }
}
