// Stand-in for JPush's packet of command 5 (not served): read from JSON by PacketBase.fromJson,
// it makes a type 5 Packet carrying a ExtraInfo.
package cn.jpush.protocol.packet;

import cn.jpush.protocol.ExtraInfo;

public final class PacketType5 extends PacketBase {

    @Override
    Packet toPacket(long time, String text) {
        return new Packet(5, 1, time, text, ExtraInfo.getDefaultInstance());
    }
}
