/*
 * Stores the given vector as the manager's history calls and replays them only while a call is in
 * progress. Otherwise they stay stored, where CallTimeoutTask can replay them.
 */
package app.call;

import java.util.Vector;

public class PendingEventsTask implements Runnable {
    private final CallManager manager;
    private final Vector events;

    public PendingEventsTask(CallManager manager, Vector events) {
        this.manager = manager;
        this.events = events;
    }

    @Override
    public void run() {
        manager.setHistoryCalls(events);
        if (!manager.isInCall()) {
            return;
        }
        manager.replayHistoryCalls();
    }
}
