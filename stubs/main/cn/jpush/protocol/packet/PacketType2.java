// Stand-in for JPush's packet of command 2 (not served): read from JSON by PacketBase.fromJson,
// it makes a type 2 Packet carrying a Header.
package cn.jpush.protocol.packet;

import cn.jpush.protocol.Header;

public final class PacketType2 extends PacketBase {

    @Override
    Packet toPacket(long time, String text) {
        return new Packet(2, 1, time, text, Header.getDefaultInstance());
    }
}
