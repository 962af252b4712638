// Stand-in for JPush's generated protocol message Context2 (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class Context2 {

    private static final Context2 DEFAULT = new Context2();

    public static Context2 getDefaultInstance() {
        return DEFAULT;
    }

    public static ContextBuilder newBuilder() {
        return new ContextBuilder();
    }

    public static ContextBuilder newBuilder(Context2 prototype) {
        return new ContextBuilder().mergeFrom(prototype);
    }
}
