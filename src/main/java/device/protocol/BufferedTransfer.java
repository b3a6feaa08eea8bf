/*
 * Joins a list of byte chunks, in order, into one data array of their total length; each
 * subclass's transfer decides how to send it.
 */
package device.protocol;

import device.transport.Transport2;
import java.util.ArrayList;

public abstract class BufferedTransfer {
    public Transport2 connection;
    public byte[] data;
    public int length;

    public BufferedTransfer(Transport2 connection, ArrayList<byte[]> parts) {
        this.connection = connection;
        this.length = 0;
        for (byte[] abyte : parts) this.length += abyte.length;
        this.data = new byte[length];
        int pos = 0;
        for (byte[] part : parts) {
            for (int i = 0; i < part.length; i++)
                data[pos++] = part[i];
        }
        // Empties the caller's list once copied, so the bytes live only in data.
        parts.removeAll(parts);
        parts.clear();
    }

    public abstract int transfer(int offset);
}
