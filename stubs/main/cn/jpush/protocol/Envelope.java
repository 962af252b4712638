// Stand-in for JPush's generated protocol message Envelope (not served): 26 message fields, set,
// merged and parsed by EnvelopeBuilder (field numbers = its tags / 8), each with a presence bit
// in bitField in declaration order (meta = 1 ... mark = 1 << 25).
package cn.jpush.protocol;

public final class Envelope {

    private static final Envelope DEFAULT = new EnvelopeBuilder().buildPartial();

    MetaInfo meta;
    Header header;
    Body body;
    Footer footer;
    ExtraInfo extra;
    Trailer trailer;
    Payload payload;
    Signature signature;
    Options options;
    Label label;
    Digest digest;
    Token token;
    Cursor cursor;
    Session session;
    Channel channel;
    Context context;
    Ticket ticket;
    Route route;
    Profile profile;
    Vector vector;
    Weight weight;
    Tally tally;
    Shard shard;
    Bucket bucket;
    Stamp stamp;
    Mark mark;
    int bitField;

    /**
     * Ignores the builder, so every field stays null and bitField stays 0: each has method returns
     * false and each getter returns null, even after parsing or setting, whereas generated
     * protobuf messages copy the builder's fields.
     */
    Envelope(EnvelopeBuilder builder, byte unused) {
    }

    public static Envelope getDefaultInstance() {
        return DEFAULT;
    }

    public static EnvelopeBuilder newBuilder() {
        return new EnvelopeBuilder();
    }

    /** The fields are all optional, so every Envelope is initialized. */
    public boolean isInitialized() {
        return true;
    }

    public boolean hasMeta() {
        return (bitField & 1) != 0;
    }

    /**
     * Returns null when unset, whereas protobuf getters of message fields return that field type's
     * default instance; the same holds for every getter below.
     */
    public MetaInfo getMeta() {
        return meta;
    }

    public boolean hasHeader() {
        return (bitField & 2) != 0;
    }

    public Header getHeader() {
        return header;
    }

    public boolean hasBody() {
        return (bitField & 4) != 0;
    }

    public Body getBody() {
        return body;
    }

    public boolean hasFooter() {
        return (bitField & 8) != 0;
    }

    public Footer getFooter() {
        return footer;
    }

    public boolean hasExtra() {
        return (bitField & 16) != 0;
    }

    public ExtraInfo getExtra() {
        return extra;
    }

    public boolean hasTrailer() {
        return (bitField & 32) != 0;
    }

    public Trailer getTrailer() {
        return trailer;
    }

    public boolean hasPayload() {
        return (bitField & 64) != 0;
    }

    public Payload getPayload() {
        return payload;
    }

    public boolean hasSignature() {
        return (bitField & 128) != 0;
    }

    public Signature getSignature() {
        return signature;
    }

    public boolean hasOptions() {
        return (bitField & 256) != 0;
    }

    public Options getOptions() {
        return options;
    }

    public boolean hasLabel() {
        return (bitField & 512) != 0;
    }

    public Label getLabel() {
        return label;
    }

    public boolean hasDigest() {
        return (bitField & 1024) != 0;
    }

    public Digest getDigest() {
        return digest;
    }

    public boolean hasToken() {
        return (bitField & 2048) != 0;
    }

    public Token getToken() {
        return token;
    }

    public boolean hasCursor() {
        return (bitField & 4096) != 0;
    }

    public Cursor getCursor() {
        return cursor;
    }

    public boolean hasSession() {
        return (bitField & 8192) != 0;
    }

    public Session getSession() {
        return session;
    }

    public boolean hasChannel() {
        return (bitField & 16384) != 0;
    }

    public Channel getChannel() {
        return channel;
    }

    public boolean hasContext() {
        return (bitField & 32768) != 0;
    }

    public Context getContext() {
        return context;
    }

    public boolean hasTicket() {
        return (bitField & 65536) != 0;
    }

    public Ticket getTicket() {
        return ticket;
    }

    public boolean hasRoute() {
        return (bitField & 131072) != 0;
    }

    public Route getRoute() {
        return route;
    }

    public boolean hasProfile() {
        return (bitField & 262144) != 0;
    }

    public Profile getProfile() {
        return profile;
    }

    public boolean hasVector() {
        return (bitField & 524288) != 0;
    }

    public Vector getVector() {
        return vector;
    }

    public boolean hasWeight() {
        return (bitField & 1048576) != 0;
    }

    public Weight getWeight() {
        return weight;
    }

    public boolean hasTally() {
        return (bitField & 2097152) != 0;
    }

    public Tally getTally() {
        return tally;
    }

    public boolean hasShard() {
        return (bitField & 4194304) != 0;
    }

    public Shard getShard() {
        return shard;
    }

    public boolean hasBucket() {
        return (bitField & 8388608) != 0;
    }

    public Bucket getBucket() {
        return bucket;
    }

    public boolean hasStamp() {
        return (bitField & 16777216) != 0;
    }

    public Stamp getStamp() {
        return stamp;
    }

    public boolean hasMark() {
        return (bitField & 33554432) != 0;
    }

    public Mark getMark() {
        return mark;
    }
}
