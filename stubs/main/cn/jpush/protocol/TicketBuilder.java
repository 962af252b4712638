// Stand-in for JPush's generated builder of Ticket (not served): a message with no fields.
package cn.jpush.protocol;

public final class TicketBuilder extends MessageBuilder<Ticket> {

    public TicketBuilder mergeFrom(Ticket other) {
        return this;
    }

    @Override
    public Ticket buildPartial() {
        return new Ticket();
    }
}
