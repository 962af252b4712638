// Stand-in for JPush's generated builder of Payload (not served): a message with no fields.
package cn.jpush.protocol;

public final class PayloadBuilder extends MessageBuilder<Payload> {

    public PayloadBuilder mergeFrom(Payload other) {
        return this;
    }

    @Override
    public Payload buildPartial() {
        return new Payload();
    }
}
