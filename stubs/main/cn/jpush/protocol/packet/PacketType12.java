// Stand-in for JPush's packet of command 12 (not served): read from JSON by PacketBase.fromJson,
// it makes a type 12 Packet carrying a Token.
package cn.jpush.protocol.packet;

import cn.jpush.protocol.Token;

public final class PacketType12 extends PacketBase {

    @Override
    Packet toPacket(long time, String text) {
        return new Packet(12, 1, time, text, Token.getDefaultInstance());
    }
}
