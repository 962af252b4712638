// Stand-in for JPush's generated builder of Digest (not served): a message with no fields.
package cn.jpush.protocol;

public final class DigestBuilder extends MessageBuilder<Digest> {

    public DigestBuilder mergeFrom(Digest other) {
        return this;
    }

    @Override
    public Digest buildPartial() {
        return new Digest();
    }
}
