// Stand-in for JPush's generated builder of Mark (not served): a message with no fields.
package cn.jpush.protocol;

public final class MarkBuilder extends MessageBuilder<Mark> {

    public MarkBuilder mergeFrom(Mark other) {
        return this;
    }

    @Override
    public Mark buildPartial() {
        return new Mark();
    }
}
