// Stand-in for JPush's generated protocol message Context (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class Context {

    private static final Context DEFAULT = new Context();

    public static Context getDefaultInstance() {
        return DEFAULT;
    }

    public static ContextBuilder newBuilder() {
        return new ContextBuilder();
    }

    public static ContextBuilder newBuilder(Context prototype) {
        return new ContextBuilder().mergeFrom(prototype);
    }
}
