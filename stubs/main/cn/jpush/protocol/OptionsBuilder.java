// Stand-in for JPush's generated builder of Options (not served): a message with no fields.
package cn.jpush.protocol;

public final class OptionsBuilder extends MessageBuilder<Options> {

    public OptionsBuilder mergeFrom(Options other) {
        return this;
    }

    @Override
    public Options buildPartial() {
        return new Options();
    }
}
