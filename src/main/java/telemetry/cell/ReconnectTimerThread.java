/*
 * Waits up to ten seconds, then posts message 141 with arg1 141 if HeartbeatManager.reconnectStart
 * is still positive, and always resets that field to zero.
 */
package telemetry.cell;

import android.os.Handler;
import android.os.Message;

public final class ReconnectTimerThread extends Thread {
    public Handler handler;

    public ReconnectTimerThread(Handler handler) {
        this.handler = handler;
    }

    public final void run() {
        synchronized(this) {
            try {
                // A notify or an interrupt ends the wait early.
                this.wait(10000L);
            } catch (InterruptedException e) {
                ;
            }
        }

        if (HeartbeatManager.reconnectStart > 0 && this.handler != null) {
            Message message = this.handler.obtainMessage(141);
            message.arg1 = 141;
            message.sendToTarget();
        }

        HeartbeatManager.reconnectStart = 0;
    }
}
