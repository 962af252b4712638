// Stand-in for JPush's generated protocol message Ticket (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class Ticket {

    private static final Ticket DEFAULT = new Ticket();

    public static Ticket getDefaultInstance() {
        return DEFAULT;
    }

    public static TicketBuilder newBuilder() {
        return new TicketBuilder();
    }

    public static TicketBuilder newBuilder(Ticket prototype) {
        return new TicketBuilder().mergeFrom(prototype);
    }
}
