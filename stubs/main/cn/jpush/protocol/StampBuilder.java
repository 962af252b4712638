// Stand-in for JPush's generated builder of Stamp (not served): a message with no fields.
package cn.jpush.protocol;

public final class StampBuilder extends MessageBuilder<Stamp> {

    public StampBuilder mergeFrom(Stamp other) {
        return this;
    }

    @Override
    public Stamp buildPartial() {
        return new Stamp();
    }
}
