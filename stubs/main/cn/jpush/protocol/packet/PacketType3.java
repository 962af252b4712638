// Stand-in for JPush's packet of command 3 (not served): read from JSON by PacketBase.fromJson,
// it makes a type 3 Packet carrying a Body.
package cn.jpush.protocol.packet;

import cn.jpush.protocol.Body;

public final class PacketType3 extends PacketBase {

    @Override
    Packet toPacket(long time, String text) {
        return new Packet(3, 1, time, text, Body.getDefaultInstance());
    }
}
