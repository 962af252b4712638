// Stand-in for JPush's generated builder of Header2 (not served): a message with no fields.
package cn.jpush.protocol;

public final class HeaderBuilder extends MessageBuilder<Header2> {

    public HeaderBuilder mergeFrom(Header2 other) {
        return this;
    }

    @Override
    public Header2 buildPartial() {
        return new Header2();
    }
}
