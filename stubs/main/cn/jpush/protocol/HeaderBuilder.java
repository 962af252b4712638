// Stand-in for JPush's generated builder of Header (not served): a message with no fields.
package cn.jpush.protocol;

public final class HeaderBuilder extends MessageBuilder<Header> {

    public HeaderBuilder mergeFrom(Header other) {
        return this;
    }

    @Override
    public Header buildPartial() {
        return new Header();
    }
}
