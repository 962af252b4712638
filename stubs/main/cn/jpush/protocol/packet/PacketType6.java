// Stand-in for JPush's packet of command 6 (not served): read from JSON by PacketBase.fromJson,
// it makes a type 6 Packet carrying a Trailer.
package cn.jpush.protocol.packet;

import cn.jpush.protocol.Trailer;

public final class PacketType6 extends PacketBase {

    @Override
    Packet toPacket(long time, String text) {
        return new Packet(6, 1, time, text, Trailer.getDefaultInstance());
    }
}
