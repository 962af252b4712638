// Stand-in for JPush's generated builder of Body (not served): a message with no fields.
package cn.jpush.protocol;

public final class BodyBuilder extends MessageBuilder<Body> {

    public BodyBuilder mergeFrom(Body other) {
        return this;
    }

    @Override
    public Body buildPartial() {
        return new Body();
    }
}
