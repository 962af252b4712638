// Stand-in for JPush's generated protocol message Trailer (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class Trailer {

    private static final Trailer DEFAULT = new Trailer();

    public static Trailer getDefaultInstance() {
        return DEFAULT;
    }

    public static TrailerBuilder newBuilder() {
        return new TrailerBuilder();
    }

    public static TrailerBuilder newBuilder(Trailer prototype) {
        return new TrailerBuilder().mergeFrom(prototype);
    }
}
