// Stand-in for JPush's generated builder of Signature (not served): a message with no fields.
package cn.jpush.protocol;

public final class SignatureBuilder extends MessageBuilder<Signature> {

    public SignatureBuilder mergeFrom(Signature other) {
        return this;
    }

    @Override
    public Signature buildPartial() {
        return new Signature();
    }
}
