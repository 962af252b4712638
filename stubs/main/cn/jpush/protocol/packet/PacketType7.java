// Stand-in for JPush's packet of command 7 (not served): read from JSON by PacketBase.fromJson,
// it makes a type 7 Packet carrying a Payload.
package cn.jpush.protocol.packet;

import cn.jpush.protocol.Payload;

public final class PacketType7 extends PacketBase {

    @Override
    Packet toPacket(long time, String text) {
        return new Packet(7, 1, time, text, Payload.getDefaultInstance());
    }
}
