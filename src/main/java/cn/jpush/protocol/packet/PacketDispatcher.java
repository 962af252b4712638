/*
 * Reacts to a response carrying a parsed Packet: login and logout codes update ServiceState, while
 * type 13 and 14 payloads are rebuilt as fresh protobuf messages and posted to the given Handler
 * as PacketEvents with what codes 7501 and 7502. Each response whose packet is non-null is also
 * passed, with the raw bytes, to AppUtils.handleResponse after the type handling. The static
 * string table provides the log tags and the two string arguments for that call.
 */
package cn.jpush.protocol.packet;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.ServiceState;
import cn.jpush.android.helpers.SessionHelper;
import cn.jpush.android.util.AppUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.protocol.Cursor;
import cn.jpush.model.proto.Entry;
import cn.jpush.protocol.Profile;
import cn.jpush.protocol.Session;
import cn.jpush.protocol.SessionBuilder;
import cn.jpush.protocol.core.event.Action;
import cn.jpush.protocol.core.event.PacketEvent;
import cn.jpush.protocol.core.event.Response;

public final class PacketDispatcher {
    /**
     * Nine entries filled once; indices 0 and 1 are passed to AppUtils.handleResponse, and 2, 5
     * and 6 form the debug log line.
     */
    private static final String[] strings;

    // XOR-decodes the string table
    static {
        // state starts at -1, so the default branch fills index 0, states 0 to 6 fill indices 1 to
        // 7, and state 7 fills index 8 and publishes the table.
        String[] table = new String[9];
        int index = 0;
        String encoded = "";
        int state = -1;
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int pending;
            if (length != 1) {
                pending = 0;
            } else {
                pending = 1;
            }
            decode: while (true) {
                if (pending != 0) {
                    int current = position;
                    while (true) {
                        char c = chars[current];
                        int key;
                        // The key by position % 5 cycles through 104, 84, 92, 30, 80; position 6
                        // gives 6 % 5 = 1 and key 84.
                        switch (position % 5) {
                            case 0:
                                key = 104;
                                break;
                            case 1:
                                key = 84;
                                break;
                            case 2:
                                key = 92;
                                break;
                            case 3:
                                key = 30;
                                break;
                            default:
                                key = 80;
                                break;
                        }
                        chars[current] = (char) (c ^ key);
                        position++;
                        if (length != 0) {
                            pending = 0;
                            continue decode;
                        }
                        current = length;
                    }
                }
                if (length <= position) {
                    break;
                }
                pending = 1;
            }
            String decoded = new String(chars).intern();
            switch (state) {
                case 0:
                    table[index] = decoded;
                    index = 2;
                    encoded = "";
                    state = 1;
                    continue;
                case 1:
                    table[index] = decoded;
                    index = 3;
                    encoded = "";
                    state = 2;
                    continue;
                case 2:
                    table[index] = decoded;
                    index = 4;
                    encoded = "";
                    state = 3;
                    continue;
                case 3:
                    table[index] = decoded;
                    index = 5;
                    encoded = "";
                    state = 4;
                    continue;
                case 4:
                    table[index] = decoded;
                    index = 6;
                    encoded = "";
                    state = 5;
                    continue;
                case 5:
                    table[index] = decoded;
                    index = 7;
                    encoded = "";
                    state = 6;
                    continue;
                case 6:
                    table[index] = decoded;
                    index = 8;
                    encoded = "";
                    state = 7;
                    continue;
                case 7:
                    table[index] = decoded;
                    strings = table;
                    break;
                default:
                    table[index] = decoded;
                    index = 1;
                    encoded = "";
                    state = 0;
                    continue;
            }
            break;
        }
    }

    /**
     * The action must be a Response, or the cast throws ClassCastException; data is the raw
     * response, forwarded unchanged at the end.
     */
    public static void dispatch(Context context, Handler handler, Action action, byte[] data) {
        Response response = (Response) action;
        Packet packet = response.getPacket();
        if (packet != null) {
            int type = packet.type;
            // The request id comes from the response's request header and is carried into any
            // PacketEvent posted below, so the receiver can match the answer to its request.
            long requestId = response.getRequestHeader().getRequestId();
            Logger.logDebug(strings[6], new StringBuilder(strings[5]).append(type).append(strings[2]).append(requestId).toString());
            switch (type) {
                case 1: {
                    Profile profile = packet.profile;
                    // A missing profile counts as failure, so only a present profile with code 0
                    // sets the logged-in flag and calls ServiceState.onLoggedIn.
                    if (profile == null || profile.getCode() != 0) {
                        Logger.debug();
                        ServiceState.setLoggedIn(false);
                    } else {
                        Logger.debug();
                        ServiceState.setLoggedIn(true);
                        ServiceState.onLoggedIn();
                    }
                    break;
                }
                // Here only code 0 counts as a successful logout, which clears the logged-in flag
                // and calls SessionHelper.onLoggedOut; any other code only logs an error.
                case 2:
                    if (packet.profile.getCode() != 0) {
                        Logger.error();
                    } else {
                        Logger.debug();
                        ServiceState.setLoggedIn(false);
                        SessionHelper.onLoggedOut(context);
                    }
                    break;
                case 13: {
                    Cursor cursor = (Cursor) packet.payload;
                    Logger.debug();
                    // Rebuilds the cursor with its id, key, flags and data copied field by field,
                    // replacing the payload before the packet is posted under what code 7501.
                    packet.payload = Cursor.newBuilder().setId(cursor.getId()).setKey(cursor.getKey()).setFlags(cursor.getFlags()).setData(cursor.getData()).build();
                    Message.obtain(handler, 7501, new PacketEvent(requestId, packet)).sendToTarget();
                    break;
                }
                case 14:
                    handleList(handler, requestId, packet);
                    break;
                default:
                    break;
            }
            // Runs for every non-null packet, including types with no case above, after the
            // type-specific handling.
            AppUtils.handleResponse(context, strings[0], strings[1], data);
            return;
        }
        // A response with no packet is only logged, and handleResponse is skipped.
        Logger.error();
    }

    /**
     * Copies every entry of the session payload, field by field, into a new Session; an empty
     * entry list yields an empty Session that is still posted.
     */
    private static void handleList(Handler handler, long requestId, Packet packet) {
        Logger.debug();
        Session session = (Session) packet.payload;
        SessionBuilder sessionBuilder = Session.newBuilder();
        for (Entry entry : session.getEntries()) {
            Logger.verbose();
            sessionBuilder.addEntry(Entry.newBuilder().setId(entry.getId()).setName(entry.getName()).setType(entry.getType()).setValue(entry.getValue()).build());
        }
        packet.payload = sessionBuilder.build();
        // Posted under what code 7502; the handler receives the PacketEvent as the Message obj.
        Message.obtain(handler, 7502, new PacketEvent(requestId, packet)).sendToTarget();
    }
}
