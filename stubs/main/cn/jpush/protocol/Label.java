// Stand-in for JPush's generated protocol message Label (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class Label {

    private static final Label DEFAULT = new Label();

    public static Label getDefaultInstance() {
        return DEFAULT;
    }

    public static LabelBuilder newBuilder() {
        return new LabelBuilder();
    }

    public static LabelBuilder newBuilder(Label prototype) {
        return new LabelBuilder().mergeFrom(prototype);
    }
}
