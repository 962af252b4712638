// Stand-in for JPush's packet of command 9 (not served): read from JSON by PacketBase.fromJson,
// it makes a type 9 Packet carrying a Options.
package cn.jpush.protocol.packet;

import cn.jpush.protocol.Options;

public final class PacketType9 extends PacketBase {

    @Override
    Packet toPacket(long time, String text) {
        return new Packet(9, 1, time, text, Options.getDefaultInstance());
    }
}
