// Stand-in for JPush's repackaged protobuf-lite runtime (the repackaged copy is not served):
// bytes that are no valid message, as protobuf-javalite reports them.
package com.google.protobuf.jpush;

public class InvalidProtocolBufferException extends com.google.protobuf.InvalidProtocolBufferException {

    public InvalidProtocolBufferException(String description) {
        super(description);
    }
}
