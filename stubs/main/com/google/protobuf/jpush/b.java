// Stand-in for JPush's repackaged protobuf-lite runtime (the repackaged copy is not served):
// AbstractMessageLite.Builder.
package com.google.protobuf.jpush;

public abstract class b implements l {

    /** mergeFrom(CodedInputStream, ExtensionRegistryLite). */
    public abstract b a(d input, g extensions);

    /** clone(). */
    public abstract b d();
}
