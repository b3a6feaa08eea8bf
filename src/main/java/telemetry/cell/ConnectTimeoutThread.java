/*
 * Waits up to ten seconds on its own monitor, then closes the shared socket if the service flag
 * for its connection state is still positive; only CONNECT and ENTER are checked.
 */
package telemetry.cell;

import telemetry.cell.device.DeviceInfo;
import telemetry.cell.net.SocketSender;

public final class ConnectTimeoutThread extends Thread {
    public DeviceInfo.ConnectionState connectionState;

    public ConnectTimeoutThread(DeviceInfo.ConnectionState connectionState) {
        this.connectionState = connectionState;
    }

    public final void run() {
        synchronized(this) {
            try {
                // A notify on this thread object or an interrupt ends the wait early, and the flag
                // check then runs at once.
                this.wait(10000L);
            } catch (InterruptedException e) {
                ;
            }
        }

        // After the wait, close the socket if the flag for this state is still set.
        if (DeviceInfo.ConnectionState.CONNECT == this.connectionState) {
            if (ServiceFlags.connectFlag > 0) {
                SocketSender.closeSocket();
            }
        } else if (DeviceInfo.ConnectionState.ENTER == this.connectionState && ServiceFlags.enterFlag > 0) {
            SocketSender.closeSocket();
        }
    }
}
