/*
 * Base for JSON-backed packet requests: fromJson maps a numeric command to a concrete subclass and
 * lets Gson fill it, and toEvent turns the result into a PacketEvent by calling the subclass's
 * toPacket with the shared time field. Only fields marked @Expose take part in Gson conversion,
 * because of how the shared Gson instance is configured.
 */
package cn.jpush.protocol.packet;

import cn.jpush.protocol.core.event.PacketEvent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public abstract class PacketBase {
    /**
     * Single prefix string built once in the static block and used in the console line for an
     * unknown command.
     */
    private static final String strings;
    /**
     * Shared by all subclasses; the static block creates it, so it exists before fromJson can run.
     */
    protected static Gson gson;
    @Expose
    protected long requestId;
    @Expose
    protected long time;

    /**
     * Each subclass builds its Packet here; time comes from the time field and text from the
     * caller of toEvent.
     */
    abstract Packet toPacket(long time, String text);

    // XOR-decodes the message string
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int position = 0;
        if (length > position) {
            decode: while (true) {
                int current = position;
                while (true) {
                    char c = chars[current];
                    int key;
                    // Each character is XORed with a key picked by position % 5 from 91, 110, 82,
                    // 65, 59; position 5 wraps back to 91.
                    switch (position % 5) {
                        case 0:
                            key = 91;
                            break;
                        case 1:
                            key = 110;
                            break;
                        case 2:
                            key = 82;
                            break;
                        case 3:
                            key = 65;
                            break;
                        default:
                            key = 59;
                            break;
                    }
                    chars[current] = (char) (c ^ key);
                    position++;
                    if (length != 0) {
                        if (length > position) {
                            break;
                        }
                        break decode;
                    }
                    current = length;
                }
            }
        }
        strings = new String(chars).intern();
        // excludeFieldsWithoutExposeAnnotation means any subclass field lacking @Expose is neither
        // read from nor written to JSON.
        gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    /**
     * Commands 1 to 12, 18, 19, 23 and 31 to 36 have subclasses; any other command, including 13
     * to 16, prints the command and returns null, so callers must check for null.
     */
    public static PacketBase fromJson(String json, int command) {
        Class<?> type;
        switch (command) {
            case 1:
                type = PacketType1.class;
                break;
            case 2:
                type = PacketType2.class;
                break;
            case 3:
                type = PacketType3.class;
                break;
            case 4:
                type = PacketType4.class;
                break;
            case 5:
                type = PacketType5.class;
                break;
            case 6:
                type = PacketType6.class;
                break;
            case 7:
                type = PacketType7.class;
                break;
            case 8:
                type = PacketType8.class;
                break;
            case 9:
                type = PacketType9.class;
                break;
            case 10:
                type = PacketType10.class;
                break;
            case 11:
                type = PacketType11.class;
                break;
            case 12:
                type = PacketType12.class;
                break;
            case 18:
                type = PacketType18.class;
                break;
            case 19:
                type = PacketType19.class;
                break;
            case 23:
                type = PacketType23.class;
                break;
            case 31:
                type = PacketType31.class;
                break;
            case 32:
                type = PacketType32.class;
                break;
            case 33:
                type = PacketType33.class;
                break;
            case 34:
                type = PacketType34.class;
                break;
            case 35:
                type = PacketType35.class;
                break;
            case 36:
                type = PacketType36.class;
                break;
            default:
                System.out.println(new StringBuilder(strings).append(command).toString());
                return null;
        }
        return (PacketBase) gson.fromJson(json, type);
    }

    public final PacketEvent toEvent(String text) {
        return new PacketEvent(this.requestId, toPacket(this.time, text));
    }
}
