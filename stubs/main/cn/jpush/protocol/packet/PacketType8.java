// Stand-in for JPush's packet of command 8 (not served): read from JSON by PacketBase.fromJson,
// it makes a type 8 Packet carrying a Signature.
package cn.jpush.protocol.packet;

import cn.jpush.protocol.Signature;

public final class PacketType8 extends PacketBase {

    @Override
    Packet toPacket(long time, String text) {
        return new Packet(8, 1, time, text, Signature.getDefaultInstance());
    }
}
