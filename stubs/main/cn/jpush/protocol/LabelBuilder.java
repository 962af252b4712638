// Stand-in for JPush's generated builder of Label (not served): a message with no fields.
package cn.jpush.protocol;

public final class LabelBuilder extends MessageBuilder<Label> {

    public LabelBuilder mergeFrom(Label other) {
        return this;
    }

    @Override
    public Label buildPartial() {
        return new Label();
    }
}
