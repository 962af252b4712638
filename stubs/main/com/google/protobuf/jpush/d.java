// Stand-in for JPush's repackaged protobuf-lite runtime (the repackaged copy is not served):
// CodedInputStream, handing on to protobuf-javalite's. The members EnvelopeBuilder calls keep
// their letters; the rest are named by what they read.
package com.google.protobuf.jpush;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class d {

    private interface Read<T> {
        T read() throws IOException;
    }

    private final CodedInputStream input;

    private d(byte[] bytes) {
        input = CodedInputStream.newInstance(bytes);
    }

    /** parseFrom(bytes): reads the whole of bytes into builder. */
    public static void parse(byte[] bytes, l builder) throws InvalidProtocolBufferException {
        d stream = new d(bytes);
        try {
            builder.b(stream, g.EMPTY);
            stream.input.checkLastTagWas(0);
        } catch (UncheckedIOException e) {
            throw new InvalidProtocolBufferException(e.getCause().getMessage());
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }

    // Builders read without checked exceptions: a read fault travels unchecked up to parse.
    private <T> T call(Read<T> read) {
        try {
            return read.read();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** readTag: 0 at the end of the input or of the message being read. */
    public int a() {
        return call(input::readTag);
    }

    /** skipField: false for the tag that ends a group. */
    public boolean b(int tag) {
        return call(() -> input.skipField(tag));
    }

    /** readMessage: reads one length-delimited message into builder. */
    public void a(l builder, g extensions) {
        call(() -> {
            int limit = input.pushLimit(input.readRawVarint32());
            builder.b(this, extensions);
            input.checkLastTagWas(0);
            input.popLimit(limit);
            return null;
        });
    }

    public int readInt32() {
        return call(input::readInt32);
    }

    public long readInt64() {
        return call(input::readInt64);
    }

    public String readString() {
        return call(input::readString);
    }

    public ByteString readBytes() {
        return call(input::readBytes);
    }
}
