// Stand-in for JPush's packet of command 10 (not served): read from JSON by PacketBase.fromJson,
// it makes a type 10 Packet carrying a Label.
package cn.jpush.protocol.packet;

import cn.jpush.protocol.Label;

public final class PacketType10 extends PacketBase {

    @Override
    Packet toPacket(long time, String text) {
        return new Packet(10, 1, time, text, Label.getDefaultInstance());
    }
}
