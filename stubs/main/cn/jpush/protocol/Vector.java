// Stand-in for JPush's generated protocol message Vector (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class Vector {

    private static final Vector DEFAULT = new Vector();

    public static Vector getDefaultInstance() {
        return DEFAULT;
    }

    public static VectorBuilder newBuilder() {
        return new VectorBuilder();
    }

    public static VectorBuilder newBuilder(Vector prototype) {
        return new VectorBuilder().mergeFrom(prototype);
    }
}
