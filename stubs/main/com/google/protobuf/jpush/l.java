// Stand-in for JPush's repackaged protobuf-lite runtime (the repackaged copy is not served):
// MessageLite.Builder, the side of a builder that a stream reads into.
package com.google.protobuf.jpush;

public interface l {

    /** mergeFrom(CodedInputStream, ExtensionRegistryLite): reads fields until the message ends. */
    l b(d input, g extensions);
}
