// Stand-in for JPush's protocol events (not served): a packet with the id of the request it
// belongs to.
package cn.jpush.protocol.core.event;

import cn.jpush.protocol.packet.Packet;

public final class PacketEvent {

    private final long requestId;
    private final Packet packet;

    public PacketEvent(long requestId, Packet packet) {
        this.requestId = requestId;
        this.packet = packet;
    }

    public long getRequestId() {
        return requestId;
    }

    public Packet getPacket() {
        return packet;
    }
}
