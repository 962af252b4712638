// Stand-in for JPush's packet of command 34 (not served): read from JSON by PacketBase.fromJson,
// it makes a type 34 Packet carrying a Bucket.
package cn.jpush.protocol.packet;

import cn.jpush.protocol.Bucket;

public final class PacketType34 extends PacketBase {

    @Override
    Packet toPacket(long time, String text) {
        return new Packet(34, 1, time, text, Bucket.getDefaultInstance());
    }
}
