// Stand-in for JPush's packet of command 4 (not served): read from JSON by PacketBase.fromJson,
// it makes a type 4 Packet carrying a Footer.
package cn.jpush.protocol.packet;

import cn.jpush.protocol.Footer;

public final class PacketType4 extends PacketBase {

    @Override
    Packet toPacket(long time, String text) {
        return new Packet(4, 1, time, text, Footer.getDefaultInstance());
    }
}
