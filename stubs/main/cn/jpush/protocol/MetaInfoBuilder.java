// Stand-in for JPush's generated builder of MetaInfo (not served): a message with no fields.
package cn.jpush.protocol;

public final class MetaInfoBuilder extends MessageBuilder<MetaInfo> {

    public MetaInfoBuilder mergeFrom(MetaInfo other) {
        return this;
    }

    @Override
    public MetaInfo buildPartial() {
        return new MetaInfo();
    }
}
