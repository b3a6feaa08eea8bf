package telemetry.cell;

import android.os.Handler;

/**
 * State of the socket handshakes: connectFlag and enterFlag are above zero while a connect or
 * enter request waits for its answer (ConnectTimeoutThread closes the socket if they still are
 * after ten seconds); resultCode holds the last operator result.
 */
public final class ServiceFlags {
    public static int connectFlag = 0;
    public static int enterFlag = 0;
    public static int resultCode = 0;

    /**
     * Starts the ten-second timer that ends the session (message 141) when the host does not
     * answer the end packet; clearing HeartbeatManager.reconnectStart cancels it.
     */
    public static void notifyConnecting(Handler handler) {
        new ReconnectTimerThread(handler).start();
    }
}
