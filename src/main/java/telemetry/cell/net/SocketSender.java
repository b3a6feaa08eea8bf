package telemetry.cell.net;

import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import telemetry.cell.HeartbeatManager;

/**
 * The socket to the trace host. The socket is set by the connect step of the trace service; with
 * none open, nothing is sent.
 */
public final class SocketSender {
    public static Socket socket = null;

    public static synchronized boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    /**
     * Writes the packet. When there is no open socket, or the write fails, the socket is closed
     * and the handler is asked for a reconnect (message 4).
     */
    public static synchronized void send(byte[] packet, Handler handler) {
        if (packet == null) {
            return;
        }
        try {
            if (!isConnected()) {
                throw new IOException("trace socket not connected");
            }
            OutputStream out = socket.getOutputStream();
            out.write(packet);
            out.flush();
        } catch (IOException e) {
            closeSocket();
            HeartbeatManager.socketConnected = false;
            if (handler != null) {
                handler.obtainMessage(4).sendToTarget();
            }
        }
    }

    public static synchronized void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
            socket = null;
        }
    }
}
