// Stand-in for JPush's protocol logger (not served): writes the message to standard output, as
// Packet itself does.
package cn.jpush.protocol.core.util;

public final class ProtocolLogger {

    private ProtocolLogger() {
    }

    public static void log(String message) {
        System.out.println(message);
    }
}
