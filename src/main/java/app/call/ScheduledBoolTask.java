/*
 * Ends the current call through the call manager, passing true, when run.
 */
package app.call;

public class ScheduledBoolTask implements Runnable {

    private final CallManager manager;

    public ScheduledBoolTask(CallManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.endCall(true);
    }
}
