// Stand-in for JPush's packet of command 32 (not served): read from JSON by PacketBase.fromJson,
// it makes a type 32 Packet carrying a Tally.
package cn.jpush.protocol.packet;

import cn.jpush.protocol.Tally;

public final class PacketType32 extends PacketBase {

    @Override
    Packet toPacket(long time, String text) {
        return new Packet(32, 1, time, text, Tally.getDefaultInstance());
    }
}
