// Stand-in for JPush's generated builder of Context2 (not served): a message with no fields.
package cn.jpush.protocol;

public final class ContextBuilder extends MessageBuilder<Context2> {

    public ContextBuilder mergeFrom(Context2 other) {
        return this;
    }

    @Override
    public Context2 buildPartial() {
        return new Context2();
    }
}
