// Stand-in for JPush's packet of command 11 (not served): read from JSON by PacketBase.fromJson,
// it makes a type 11 Packet carrying a Digest.
package cn.jpush.protocol.packet;

import cn.jpush.protocol.Digest;

public final class PacketType11 extends PacketBase {

    @Override
    Packet toPacket(long time, String text) {
        return new Packet(11, 1, time, text, Digest.getDefaultInstance());
    }
}
