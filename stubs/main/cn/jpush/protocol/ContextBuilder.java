// Stand-in for JPush's generated builder of Context (not served): a message with no fields.
package cn.jpush.protocol;

public final class ContextBuilder extends MessageBuilder<Context> {

    public ContextBuilder mergeFrom(Context other) {
        return this;
    }

    @Override
    public Context buildPartial() {
        return new Context();
    }
}
