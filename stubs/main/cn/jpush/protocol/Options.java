// Stand-in for JPush's generated protocol message Options (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class Options {

    private static final Options DEFAULT = new Options();

    public static Options getDefaultInstance() {
        return DEFAULT;
    }

    public static OptionsBuilder newBuilder() {
        return new OptionsBuilder();
    }

    public static OptionsBuilder newBuilder(Options prototype) {
        return new OptionsBuilder().mergeFrom(prototype);
    }
}
