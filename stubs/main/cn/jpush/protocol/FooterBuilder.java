// Stand-in for JPush's generated builder of Footer (not served): a message with no fields.
package cn.jpush.protocol;

public final class FooterBuilder extends MessageBuilder<Footer> {

    public FooterBuilder mergeFrom(Footer other) {
        return this;
    }

    @Override
    public Footer buildPartial() {
        return new Footer();
    }
}
