// Stand-in for JPush's packet of command 1 (not served): read from JSON by PacketBase.fromJson,
// it makes a type 1 Packet carrying a MetaInfo.
package cn.jpush.protocol.packet;

import cn.jpush.protocol.MetaInfo;

public final class PacketType1 extends PacketBase {

    @Override
    Packet toPacket(long time, String text) {
        return new Packet(1, 1, time, text, MetaInfo.getDefaultInstance());
    }
}
