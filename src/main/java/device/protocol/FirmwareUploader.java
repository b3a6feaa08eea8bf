/*
 * Uploads the data buffer in 300-byte pages. transfer sends requestSetup to learn a resume point,
 * then sends each page as a 7-byte header, the page bytes and the pageData trailer, and reads a
 * 66-byte reply whose status decides whether to go on, stop or wait through waitForReady. Every
 * exchange reuses the response array. Results: 0 when the page loop finishes, 1 on no connection
 * or a short write or read, 2 on a zero status byte, 3 when waiting fails.
 */
package device.protocol;

import device.transport.Transport2;
import java.util.ArrayList;

public class FirmwareUploader extends BufferedTransfer {
    
    /**
     * Has no initializer; must be set before transfer runs with a nonzero offset, since sendAck
     * writes it.
     */
    public byte[] ping;
    public byte[] requestSetup = new byte[] { (byte)0x1F, (byte)0x00, (byte)0x14,
                                              (byte)0x00 };
    public byte[] requestPoll = new byte[] { (byte)0x1F, (byte)0x00, (byte)0x14,
                                             (byte)0x01 };
    public byte[] requestAck = new byte[] { (byte)0x1F, (byte)0x00, (byte)0x14,
                                            (byte)0x02 };
    public byte[] requestCommit = new byte[] { (byte)0x1F, (byte)0x00, (byte)0x15,
                                               (byte)0x02 };
    public byte[] response = new byte[66];
    
    public byte[] pageHeader = new byte[7];
    /**
     * Written after every page, so it must be set before transfer sends any page.
     */
    public byte[] pageData;
    
    public byte[] blockRequest = new byte[5];
    

    public FirmwareUploader(Transport2 connection, ArrayList<byte[]> parts) {
        super(connection, parts);
    }

    /**
     * response[2] equal to zero gives 1; otherwise bytes 3 and 4 form a little-endian count, where
     * 300 or more gives 0 and less gives 2. Example: 2C 01 is 300, so 0.
     */
    public final int parseStatus() {
        if (this.response[2] == (byte) 0x00)
            return 1;
        if ((this.response[3] & 0xff) + 256 * (this.response[4] & 0xff) >= 300)
            return 0;
        return 2;
    }
    
    /**
     * A reply starting 0x0F 0x01 yields bytes 2 and 3 as a little-endian number, so 05 00 is 5;
     * any other reply yields 0.
     */
    public final int parseLength() {
        if ((this.response[0] == (byte)0x0F) && (this.response[1] == (byte)0x01))
            return (this.response[2] & 0xff) + 256 * (this.response[3] & 0xff);
        return 0;
    }
    
    public final boolean sendAck() {
        this.clearResponse();
        if (this.connection.write(this.ping, 0, this.ping.length)
            == this.ping.length) return true;
        return false;
    }
    
    /**
     * Polls with requestPoll once a second until parseLength reads 2000. The value must rise on
     * every poll, so 500, 1200, 2000 succeeds while 500, 500 fails; a first reply of 0, or any
     * short write or read, also fails.
     */
    public final boolean waitForReady() {
        int oldCounter = 0;
        int newCounter;
        while (true) {
            this.clearResponse();
            if (this.connection.write(this.requestPoll, 0, this.requestPoll.length)
                == this.requestPoll.length) { 
                if (this.connection.read(this.response, this.response.length)
                    == this.response.length) {
                 newCounter = this.parseLength();
                 if (newCounter == 2000) return true;
                 if (newCounter <= oldCounter) return false;
                 oldCounter = newCounter;
                 try {
                     Thread.sleep((long)1000);
                 } catch (InterruptedException ex) {
                     ex.printStackTrace();
                 }
                 continue;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }
    
    /**
     * Same rule as parseLength.
     */
    public final int parseResponseLength() {
        if ((this.response[0] == (byte)0x0F) && 
            (this.response[1] == (byte)0x01))
            return (this.response[2] & 0xff) + 256 * (this.response[3] & 0xff);
        return 0;
    }
    
    /**
     * Zeroes only bytes 0 to 19; the parsers here read at most index 4, so bytes 20 to 65 are
     * never read by them.
     */
    public final void clearResponse() {
        for (int i = 0; i < 20; i++) this.response[i] = 0;
    }
    
    /**
     * Page length and 1-based page number go in little-endian, so length 300 on page 2 gives 2C 01
     * 02 00.
     */
    public final void writePageHeader(int length, int page) {
        this.pageHeader[0] = (byte)0x1F;
        this.pageHeader[1] = (byte)0x00;
        this.pageHeader[2] = (byte)0x11;
        this.pageHeader[3] = (byte)(length % 256);
        this.pageHeader[4] = (byte)(length / 256);
        this.pageHeader[5] = (byte)(page % 256);
        this.pageHeader[6] = (byte)(page / 256);
    }
    
    /**
     * Same layout with code 0x13 and the block number; always returns true.
     */
    public final boolean writeBlockRequest(int blockNumber) {
        this.blockRequest[0] = (byte)0x1F;
        this.blockRequest[1] = (byte)0x00;
        this.blockRequest[2] = (byte)0x13;
        this.blockRequest[3] = (byte)(blockNumber % 256);
        this.blockRequest[4] = (byte)(blockNumber / 256);
        return true;
    }

    @Override
    public int transfer(int offset) {
        // bad connection
        if (!this.connection.isConnected()) return 1;
        
        // A nonzero offset writes ping first; its result does not stop the upload.
        if (offset != 0) this.sendAck();
        
        this.clearResponse();
        if (this.connection.write(this.requestSetup, 0, this.requestSetup.length) 
            != this.requestSetup.length) return 1;
        if (this.connection.read(this.response, this.response.length) != this.response.length)
            return 1;
        
        // resume from the page reported by the device
        int block = this.parseResponseLength();
        this.clearResponse();
        // When the device reports a block, it is requested and setup is asked again; a nonzero
        // page value then caps the resume point. Example: page 3 with offset 1200 resumes at 900,
        // page 5 with offset 1200 restarts at 0.
        if (block > 0) {
            this.writeBlockRequest(block);
            if (this.connection.write(this.blockRequest, 0, this.blockRequest.length) != -1) {
                this.connection.read(this.response, this.response.length);
                this.clearResponse();
                this.connection.write(this.requestSetup, 0, this.requestSetup.length);
                if (this.connection.read(this.response, this.response.length) 
                    != this.response.length) return 1;
                int pageOffset = this.parseResponseLength();
                if (pageOffset != 0) {
                    if (pageOffset * 300 < offset)
                        offset = pageOffset * 300;
                    else offset = 0;
                }
            }
        }
        
        // transfer data
        int pages = (this.length + 300 - 1) / 300;
        // pages rounds up, so length 650 gives 3 pages with a last page of 50 bytes; offset 0
        // starts at page 1, offset 900 at page 4.
        int currentPage = offset / 300 + 1;
        for (int i = currentPage; i <= pages; i++) {
            int pageLength;
            if (i == pages) pageLength = this.length - (i - 1) * 300;
            else pageLength = 300;
            this.writePageHeader(pageLength, i);
            if (this.connection.write(this.pageHeader, 0, this.pageHeader.length)
                == this.pageHeader.length) { 
                if (this.connection.write(this.data, (i-1) * 300, pageLength)
                    == pageLength) {
                  if (this.connection.write(this.pageData, 0, this.pageData.length)
                      == this.pageData.length) {
                   this.clearResponse();
                   if (this.connection.read(this.response, this.response.length)
                       == this.response.length) { 
                    int status = this.parseStatus();
                    // Status 0 sends the next page, 1 aborts with 2, and 2 waits for the device
                    // and then moves on to the next page without resending this one.
                    switch (status) {
                        case 0:
                            continue;
                        case 1:
                            return 2;
                        default:
                            if (!this.waitForReady()) return 3;
                    }
                  } else return 1; 
                  } else return 1;        
                } else return 1;   
            } else return 1;
        }

        return 0;
    }
}
