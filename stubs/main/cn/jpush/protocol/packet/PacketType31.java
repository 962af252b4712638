// Stand-in for JPush's packet of command 31 (not served): read from JSON by PacketBase.fromJson,
// it makes a type 31 Packet carrying a Weight.
package cn.jpush.protocol.packet;

import cn.jpush.protocol.Weight;

public final class PacketType31 extends PacketBase {

    @Override
    Packet toPacket(long time, String text) {
        return new Packet(31, 1, time, text, Weight.getDefaultInstance());
    }
}
