// Stand-in for JPush's generated builder of Route (not served): a message with no fields.
package cn.jpush.protocol;

public final class RouteBuilder extends MessageBuilder<Route> {

    public RouteBuilder mergeFrom(Route other) {
        return this;
    }

    @Override
    public Route buildPartial() {
        return new Route();
    }
}
