// Stand-in for JPush's generated builder of Tally (not served): a message with no fields.
package cn.jpush.protocol;

public final class TallyBuilder extends MessageBuilder<Tally> {

    public TallyBuilder mergeFrom(Tally other) {
        return this;
    }

    @Override
    public Tally buildPartial() {
        return new Tally();
    }
}
