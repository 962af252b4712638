// Stand-in for JPush's generated protocol message Route (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class Route {

    private static final Route DEFAULT = new Route();

    public static Route getDefaultInstance() {
        return DEFAULT;
    }

    public static RouteBuilder newBuilder() {
        return new RouteBuilder();
    }

    public static RouteBuilder newBuilder(Route prototype) {
        return new RouteBuilder().mergeFrom(prototype);
    }
}
