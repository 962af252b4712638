// Stand-in for JPush's generated builder of Trailer (not served): a message with no fields.
package cn.jpush.protocol;

public final class TrailerBuilder extends MessageBuilder<Trailer> {

    public TrailerBuilder mergeFrom(Trailer other) {
        return this;
    }

    @Override
    public Trailer buildPartial() {
        return new Trailer();
    }
}
