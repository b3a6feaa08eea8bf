/*
 * Stand-in for the app's IM server (see ImServer): one packet of the IM link, as the app's
 * IMSocketManager writes and reads it. A 16 byte big-endian header, then one protobuf message:
 *   int   length     the whole packet, header included
 *   short version    1
 *   short flag       0
 *   short serviceId  1 login, 2 sessions, 3 messages, 4 groups, 7 heartbeat
 *   short commandId
 *   short seqNum     a reply carries its request's number; a push carries 0
 *   short reserved   0
 * The app's frame decoder is LengthFieldBasedFrameDecoder(400 KB, 0, 4, -4, 0).
 */
package standin.server.im;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class ImFrame {
    public static final int HEADER_LENGTH = 16;
    public static final short VERSION = 1;
    /** The app's decoder takes frames up to 400 KB; a longer one is refused. */
    public static final int MAX_LENGTH = 400 * 1024;

    public final int serviceId;
    public final int commandId;
    public final int seq;
    public final byte[] body;

    public ImFrame(int serviceId, int commandId, int seq, byte[] body) {
        this.serviceId = serviceId;
        this.commandId = commandId;
        this.seq = seq;
        this.body = body == null ? new byte[0] : body;
    }

    /** The whole packet: header and body. */
    public byte[] encode() {
        ByteBuffer b = ByteBuffer.allocate(HEADER_LENGTH + body.length);
        b.putInt(HEADER_LENGTH + body.length);
        b.putShort(VERSION);
        b.putShort((short) 0);
        b.putShort((short) serviceId);
        b.putShort((short) commandId);
        b.putShort((short) seq);
        b.putShort((short) 0);
        b.put(body);
        return b.array();
    }

    /** The next packet on the stream; null at its end. */
    public static ImFrame read(DataInputStream in) throws IOException {
        int length;
        try {
            length = in.readInt();
        } catch (EOFException e) {
            return null;
        }
        if (length < HEADER_LENGTH || length > MAX_LENGTH) {
            throw new IOException("bad packet length " + length);
        }
        in.readShort();
        in.readShort();
        int serviceId = in.readUnsignedShort();
        int commandId = in.readUnsignedShort();
        int seq = in.readUnsignedShort();
        in.readShort();
        byte[] body = new byte[length - HEADER_LENGTH];
        in.readFully(body);
        return new ImFrame(serviceId, commandId, seq, body);
    }

    @Override
    public String toString() {
        return serviceId + "/" + commandId + " seq " + seq + " (" + body.length + " bytes)";
    }
}
