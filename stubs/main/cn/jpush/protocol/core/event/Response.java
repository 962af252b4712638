// Stand-in for JPush's protocol events (not served): an answer from the cloud, its packet (null
// when the answer held none) and the header of the request it answers.
package cn.jpush.protocol.core.event;

import cn.jpush.protocol.packet.Packet;

public final class Response implements Action {

    public static final class RequestHeader {

        private final long requestId;

        RequestHeader(long requestId) {
            this.requestId = requestId;
        }

        public long getRequestId() {
            return requestId;
        }
    }

    private final RequestHeader requestHeader;
    private final Packet packet;

    public Response(long requestId, Packet packet) {
        this.requestHeader = new RequestHeader(requestId);
        this.packet = packet;
    }

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public Packet getPacket() {
        return packet;
    }
}
