// Stand-in for JPush's packet of command 19 (not served): read from JSON by PacketBase.fromJson,
// it makes a type 19 Packet carrying a Route.
package cn.jpush.protocol.packet;

import cn.jpush.protocol.Route;

public final class PacketType19 extends PacketBase {

    @Override
    Packet toPacket(long time, String text) {
        return new Packet(19, 1, time, text, Route.getDefaultInstance());
    }
}
