// Stand-in for JPush's generated protocol message Token (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class Token {

    private static final Token DEFAULT = new Token();

    public static Token getDefaultInstance() {
        return DEFAULT;
    }

    public static TokenBuilder newBuilder() {
        return new TokenBuilder();
    }

    public static TokenBuilder newBuilder(Token prototype) {
        return new TokenBuilder().mergeFrom(prototype);
    }
}
