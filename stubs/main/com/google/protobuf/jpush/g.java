// Stand-in for JPush's repackaged protobuf-lite runtime (the repackaged copy is not served):
// ExtensionRegistryLite. The protocol declares no extensions, so it holds none.
package com.google.protobuf.jpush;

public final class g {

    static final g EMPTY = new g();
}
