// Stand-in for JPush's repackaged protobuf-lite runtime (the repackaged copy is not served):
// immutable bytes, handing on to protobuf-javalite's ByteString.
package com.google.protobuf.jpush;

public final class ByteString {

    public static final ByteString EMPTY = new ByteString(com.google.protobuf.ByteString.EMPTY);

    private final com.google.protobuf.ByteString bytes;

    ByteString(com.google.protobuf.ByteString bytes) {
        this.bytes = bytes;
    }

    public static ByteString copyFromUtf8(String text) {
        return new ByteString(com.google.protobuf.ByteString.copyFromUtf8(text));
    }

    public String toStringUtf8() {
        return bytes.toStringUtf8();
    }

    public boolean isEmpty() {
        return bytes.isEmpty();
    }
}
