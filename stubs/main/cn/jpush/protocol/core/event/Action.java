// Stand-in for JPush's protocol events (not served): what the connection hands to
// PacketDispatcher.
package cn.jpush.protocol.core.event;

public interface Action {
}
