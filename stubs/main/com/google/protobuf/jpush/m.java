// Stand-in for JPush's repackaged protobuf-lite runtime (the repackaged copy is not served):
// UninitializedMessageException, thrown by build() for a message that misses a required field.
package com.google.protobuf.jpush;

public final class m extends RuntimeException {
}
