// Stand-in for JPush's packet of command 23 (not served): read from JSON by PacketBase.fromJson,
// it makes a type 23 Packet carrying a Vector.
package cn.jpush.protocol.packet;

import cn.jpush.protocol.Vector;

public final class PacketType23 extends PacketBase {

    @Override
    Packet toPacket(long time, String text) {
        return new Packet(23, 1, time, text, Vector.getDefaultInstance());
    }
}
