// Stand-in for JPush's generated builder of Vector (not served): a message with no fields.
package cn.jpush.protocol;

public final class VectorBuilder extends MessageBuilder<Vector> {

    public VectorBuilder mergeFrom(Vector other) {
        return this;
    }

    @Override
    public Vector buildPartial() {
        return new Vector();
    }
}
