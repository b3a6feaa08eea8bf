/*
 * Writes the whole data array to the connection in one call, returning 2 when it is not connected
 * and otherwise whatever write reports.
 */
package device.protocol;

import device.transport.Transport2;
import java.util.ArrayList;

public class DirectTransfer extends BufferedTransfer {

    public DirectTransfer(Transport2 connection, ArrayList<byte[]> parts) {
        super(connection, parts);
    }

    @Override
    public int transfer(int offset) {
        // bad connection
        if (!this.connection.isConnected()) return 2;
        
        // transfer data
        return this.connection.write(this.data, 0, this.data.length);
    }

}
