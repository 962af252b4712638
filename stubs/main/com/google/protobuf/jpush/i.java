// Stand-in for JPush's repackaged protobuf-lite runtime (the repackaged copy is not served):
// GeneratedMessageLite.Builder.
package com.google.protobuf.jpush;

public abstract class i extends b {

    /** clone(). */
    public abstract i c();
}
