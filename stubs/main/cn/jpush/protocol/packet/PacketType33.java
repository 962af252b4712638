// Stand-in for JPush's packet of command 33 (not served): read from JSON by PacketBase.fromJson,
// it makes a type 33 Packet carrying a Shard.
package cn.jpush.protocol.packet;

import cn.jpush.protocol.Shard;

public final class PacketType33 extends PacketBase {

    @Override
    Packet toPacket(long time, String text) {
        return new Packet(33, 1, time, text, Shard.getDefaultInstance());
    }
}
