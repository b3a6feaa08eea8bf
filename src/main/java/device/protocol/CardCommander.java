/*
 * Sends the inherited data buffer to a card device as framed commands. Frame builds each 16-byte
 * header with a checksum and parses replies, whose first payload byte is a status code. transfer
 * chains these steps: an optional status check and handshake, a time sync carrying the data
 * length, a 0x20 header plus the raw data, then up to eight status polls.
 */
package device.protocol;

import android.util.Log;
import app.printer.util.BytesToText;
import device.transport.Transport2;
import java.util.ArrayList;
import java.util.Date;

public class CardCommander extends BufferedTransfer {
    /**
     * Shared receive area; readResponse fills it from index 0 on each call.
     */
    public byte[] buffer = new byte[64];

    public CardCommander(Transport2 connection, ArrayList<byte[]> parts) {
        super(connection, parts);
    }
    
    /**
     * Appends each read to buffer, passing the running total to read and parseFrame; if parsing
     * throws it sleeps 200 ms and reads more. A zero-byte read returns null.
     */
    public final byte[] readResponse() {
        int offset = 0;
        while (true) {
            int length = this.connection.read(this.buffer, offset);
            if (length == 0) return null;
            offset += length;
            try {
                return Frame.parseFrame(this.buffer, offset);
            } catch (Exception ex) {
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException ex2) {
                    ex2.printStackTrace();
                }
            }   
        }
    }

    /**
     * Sends command 0x01 with one zero payload byte; reply status 0x00 gives 2 and 0x01 gives 1,
     * while any other status, a short write or no reply gives 0.
     */
    public final int handshake(int offset) {
        int result = 1;
        byte[] handshake = Frame.buildFrame((byte)0x01, 1, 0, new byte[] {0});
        if (this.connection.write(handshake, 0, handshake.length) 
            != handshake.length) return 0;
        byte[] response = readResponse();
        if (response == null) return 0;
        byte status = response[0];
        switch (status) {
            case 0x00:
                result = 2;
                break;
            case 0x01:
                result = 1;
                break;
            default:
                result = 0;
        }
        return result;
    }
    
    /**
     * Payload is the argument as four little-endian bytes followed by the local time. Reply status
     * 0x00 to 0x03 maps to 1 to 4; any other status or a failed exchange gives 0.
     */
    public final int syncTime(int length) {
        int result = 3;
        byte[] timestamp = new byte[11];
        // Example: length 1000 (0x3E8) is sent as E8 03 00 00.
        timestamp[0] = (byte)(length & 0xff);
        timestamp[1] = (byte)((length >> 8) & 0xff);
        timestamp[2] = (byte)((length >> 16) & 0xff);
        timestamp[3] = (byte)((length >> 24) & 0xff);
        Date date = new Date(System.currentTimeMillis());
        // Deprecated Date getters: year counts from 1900, month starts at 0 and getDay returns the
        // weekday.
        timestamp[4] = (byte)(date.getYear() & 0xff);
        timestamp[5] = (byte)(date.getMonth() & 0xff);
        timestamp[6] = (byte)(date.getDay() & 0xff);
        timestamp[7] = (byte)(date.getHours() & 0xff);
        timestamp[8] = (byte)(date.getMinutes() & 0xff);
        timestamp[9] = (byte)(date.getSeconds() & 0xff);
        timestamp[10] = (byte)((date.getSeconds() >> 8) & 0xff);
        byte[] sync = Frame.buildFrame((byte)0x01, 11, 0, timestamp);
        if (this.connection.write(sync, 0, sync.length) != sync.length) return 0;
        byte[] response = readResponse();
        if (response == null) return 0;
        byte status = response[0];
        switch (status) {
            case 0x00:
                result = 1;
                break;
            case 0x01:
                result = 2;
                break;
            case 0x02:
                result = 3;
                break;
            case 0x03:
                result = 4;
                break;
            default:
                result = 0;
        }
        return result;
    }
    
    /**
     * Optionally sends command 0x04 with no payload, then maps reply status 0x00 to 0x03 to 1 to
     * 4; a failed exchange gives 0.
     */
    public final int checkStatus(boolean send) {
        byte[] read;
        int result = 4;
        int bytesSent = 0;
        if (send) {
           read = Frame.buildFrame((byte)0x04, 0, 0, null);
           bytesSent = this.connection.write(read, 0, read.length);
           if (bytesSent != read.length) return 0;
        }
        read = this.readResponse();
        if (read == null) return 0;
        byte status = read[0];
        switch (status) {
            case 0x00:
                result = 1;
                break;
            case 0x01:
                result = 2;
                break;
            case 0x02:
                result = 3;
                break;
            case 0x03:
                result = 4;
                break;
            default:
                // Unknown status returns bytesSent: 16 after sending the 16-byte query, 0 when
                // only reading, which the polling loop in transfer treats as failure.
                result = bytesSent;
        } 
        return result;
    }
    
    /**
     * Writes a 16-byte 0x20 header whose address byte is returnCode and whose checksum covers
     * table[offset..length), then the raw table[0..length); returns 1 once the header is written,
     * whatever the payload write reports.
     */
    public final int writeData(byte[] table, int returnCode, int offset, int length) {
        byte[] frame = Frame.buildFrameAt((byte)0x20, length, returnCode, table, offset);
        if (this.connection.write(frame, 0, frame.length) != frame.length) return 0;
        this.connection.write(table, 0, length);
        return 1;
    }
    
    /**
     * Returns 0 on a failed step or error status, the data length on success, 1 if the 0x20 header
     * write fails, and 3 after eight polls of status 3. offset only matters as zero or nonzero;
     * nonzero adds a status check, and a card that is not ready must then answer the handshake
     * with 2.
     */
    @Override
    public int transfer(int offset) {
        int result = 0;
        if (offset != 0) {
            // check card status
            int status = this.checkStatus(true);
            if (status == 0) return 0;
            // if card is not prepared, try handshake
            if (status != 1) {
                status = handshake(0);
                if (status == 0) return 0;
                if (status == 1) return 0;
            }
        }
        // Sync result 1 goes on to the write; 0, 2 and 3 abort; 4 needs a handshake answering 2
        // and a second sync answering 1.
        int syncResult = this.syncTime(this.length);
        if (syncResult == 0) return 0;
        if (syncResult == 2) return 0;
        if (syncResult == 3) return 0;
        if (syncResult == 4) {
            // handshake, then sync again
            syncResult = this.handshake(0);
            if (syncResult == 0) return 0;
            if (syncResult == 1) return 0;
            if (syncResult == 2 && this.syncTime(this.length) != 1) return 0;
        }
        // write data if sync successful
        int localResult = writeData(this.data, 1, 0, this.length);
        if (localResult != 1) return 1;
        // check transfer status
        for (int i = 0; i < 8; i++) {
           localResult = this.checkStatus(false);
           if (localResult == 0) return result;
           if (localResult == 1) return result;
           if (localResult == 2) return result;
           if (localResult == 3) continue;
           if (localResult == 4) {
               result = this.length;
               return result;
           }
        }
        return localResult;
    }

    protected static class Frame {
        /**
         * Copied to the start of every outgoing frame; parseFrame compares the first 8 reply bytes
         * with it.
         */
        public final static byte[] header;
        
        static {
            header = BytesToText.toBytes("");
        }
        
        /**
         * Header at 0, command at 8, length little-endian at 9 to 11 (300 gives 2C 01 00), address
         * low byte at 12, length bits 8 to 15 again at 13, checksum at 14 and 15, payload from 16.
         */
        public static byte[] buildFrame(byte command, int length, int address, byte[] data) {
            int i;
            byte[] frame = new byte[length + 16];
            for (i = 0; i < header.length; i++)
                frame[i] = header[i];
            frame[8] = command;
            frame[9] = (byte)(length & 0xff);
            frame[10] = (byte)((length >> 8) & 0xff);
            frame[11] = (byte)((length >> 16) & 0xff);
            frame[12] = (byte)(address & 0xff);
            frame[13] = (byte)((length >> 8) & 0xff);
            // Checksum is the sum of bytes 0 to 13 and every payload byte, kept as its low 16
            // bits, little-endian.
            int checksum = 0;
            for (i = 0; i < 14; i++)
                checksum += (frame[i] & 0xff);
            for (i = 0; i < length; i++) {
                checksum += (data[i] & 0xff);
                // For command 0x20 the payload only feeds the checksum, so bytes 16 onward stay
                // zero.
                if (command != 0x20)
                    frame[i + 16] = data[i];
            }
            frame[14] = (byte)(checksum & 0xff);
            frame[15] = (byte)((checksum >> 8) & 0xff);
            Log.d("REGOLIB", "Send: " + BytesToText.toText(frame, frame.length));
            return frame;
        }
        
        /**
         * Always 16 bytes, with the checksum taken over data[offset..length); writeData uses it
         * for command 0x20.
         */
        public static byte[] buildFrameAt(byte command, int length, int address, byte[] data, int offset) {
            int i;
            // header only; the payload is written separately
            byte[] frame = new byte[16];
            for (i = 0; i < header.length; i++)
                frame[i] = header[i];
            frame[8] = command;
            frame[9] = (byte)(length & 0xff);
            frame[10] = (byte)((length >> 8) & 0xff);
            frame[11] = (byte)((length >> 16) & 0xff);
            frame[12] = (byte)(address & 0xff);
            frame[13] = (byte)((length >> 8) & 0xff);
            int checksum = 0;
            for (i = 0; i < 14; i++)
                checksum += (frame[i] & 0xff);
            for (i = offset; i < length; i++) {
                checksum += (data[i] & 0xff);
                if (command != 0x20)
                    frame[i + 16] = data[i];
            }
            frame[14] = (byte)(checksum & 0xff);
            frame[15] = (byte)((checksum >> 8) & 0xff);
            Log.d("REGOLIB", "Send: " + BytesToText.toText(frame, frame.length));
            return frame;
        }
        
        /**
         * Needs at least 16 bytes and a matching 8-byte prefix, then copies tableLength bytes from
         * index 16. A short frame or prefix mismatch returns null, which readResponse hands to its
         * caller.
         */
        public static byte[] parseFrame(byte[] data, int length) throws Exception {
            int offset = 0;
            ArrayList<byte[]> source = new ArrayList<byte[]>();
            Log.d("REGOLIB", "Recv: " + BytesToText.toText(data, length));
            byte[] table = null;
            // malformed frames are swallowed here
            try {
                if (length < 16)
                    throw new Exception();
                for (int i = 0; i < 8; i++)
                    if (header[i] != data[i]) throw new Exception();
                int tableLength = (data[9] & 0xff) | ((data[10] << 8) & 0xff) |
                								   ((data[11] << 16) & 0xff); 
                table = new byte[tableLength];
                for (int i = 16; i < 16 + tableLength; i++) {
                    table[offset] = data[i];
                    offset++;
                }
                source.add(table);
            } catch (Throwable e) {
            }
            if (source.size() > 1) {
                int i = 0;
                table = new byte[offset];
                for (byte[] part: source)
                    for (byte element: part) {
                        table[i] = element;
                        i++;
                }
            }
            return table;
        }
    }

}
