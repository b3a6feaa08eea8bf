package telemetry.cell;

import telemetry.cell.net.SocketSender;

public final class SocketHelper {

    /**
     * Closes the socket and marks it down; with clearQueues the queued data is dropped as well,
     * otherwise it stays for the reconnect.
     */
    public static void disconnect(boolean clearQueues) {
        SocketSender.closeSocket();
        HeartbeatManager.socketConnected = false;
        ServiceFlags.connectFlag = 0;
        ServiceFlags.enterFlag = 0;
        if (clearQueues) {
            HeartbeatManager.clearAll();
            if (QueueManager.sendQueue != null) {
                QueueManager.sendQueue.clear();
            }
        }
    }
}
