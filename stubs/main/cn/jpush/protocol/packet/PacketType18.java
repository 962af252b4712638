// Stand-in for JPush's packet of command 18 (not served): read from JSON by PacketBase.fromJson,
// it makes a type 18 Packet carrying a Ticket.
package cn.jpush.protocol.packet;

import cn.jpush.protocol.Ticket;

public final class PacketType18 extends PacketBase {

    @Override
    Packet toPacket(long time, String text) {
        return new Packet(18, 1, time, text, Ticket.getDefaultInstance());
    }
}
