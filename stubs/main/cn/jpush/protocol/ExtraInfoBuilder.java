// Stand-in for JPush's generated builder of ExtraInfo (not served): a message with no fields.
package cn.jpush.protocol;

public final class ExtraInfoBuilder extends MessageBuilder<ExtraInfo> {

    public ExtraInfoBuilder mergeFrom(ExtraInfo other) {
        return this;
    }

    @Override
    public ExtraInfo buildPartial() {
        return new ExtraInfo();
    }
}
