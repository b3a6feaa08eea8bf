/*
 * Marks the call manager as timed out, then replays any stored history calls. When the history
 * list is null or empty, it stops after setting the flag.
 */
package app.call;

public class CallTimeoutTask implements Runnable {

    private final CallManager manager;

    public CallTimeoutTask(CallManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.setCallTimeout(true);
        if (manager.getHistoryCalls() == null || manager.getHistoryCalls().size() <= 0) {
            return;
        }
        manager.replayHistoryCalls();
    }
}
