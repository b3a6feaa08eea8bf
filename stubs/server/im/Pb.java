/*
 * Stand-in for the app's IM server (see ImServer): writes a reply body. The app's generated
 * message classes of app.session.proto give the scalar fields (their builders); their builders lack
 * the adders of some repeated fields the app only ever reads (the server's side of the protocol), so
 * those fields are appended here under the field numbers the app's parsers read, unpacked, the way
 * protobuf writes them. Protobuf merges fields appended to a message's bytes into that message.
 */
package standin.server.im;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collection;

final class Pb {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final CodedOutputStream out = CodedOutputStream.newInstance(bytes);

    private Pb() {
    }

    /** Starts from a message built with the app's class. */
    static Pb of(MessageLite base) {
        Pb pb = new Pb();
        try {
            base.writeTo(pb.out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return pb;
    }

    /** Repeated uint32 field, one entry per value. */
    Pb uint32s(int field, Collection<Integer> values) {
        try {
            for (Integer v : values) {
                out.writeUInt32(field, v);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /** Repeated message field. */
    Pb messages(int field, Collection<? extends MessageLite> values) {
        try {
            for (MessageLite m : values) {
                out.writeMessage(field, m);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    byte[] bytes() {
        try {
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
