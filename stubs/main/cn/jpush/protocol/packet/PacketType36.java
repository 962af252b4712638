// Stand-in for JPush's packet of command 36 (not served): read from JSON by PacketBase.fromJson,
// it makes a type 36 Packet carrying a Mark.
package cn.jpush.protocol.packet;

import cn.jpush.protocol.Mark;

public final class PacketType36 extends PacketBase {

    @Override
    Packet toPacket(long time, String text) {
        return new Packet(36, 1, time, text, Mark.getDefaultInstance());
    }
}
