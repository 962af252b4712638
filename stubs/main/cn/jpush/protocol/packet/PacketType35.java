// Stand-in for JPush's packet of command 35 (not served): read from JSON by PacketBase.fromJson,
// it makes a type 35 Packet carrying a Stamp.
package cn.jpush.protocol.packet;

import cn.jpush.protocol.Stamp;

public final class PacketType35 extends PacketBase {

    @Override
    Packet toPacket(long time, String text) {
        return new Packet(35, 1, time, text, Stamp.getDefaultInstance());
    }
}
