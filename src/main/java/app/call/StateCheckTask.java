/*
 * Resets a call still in PREPARE, INCOMING_CALL or OUTGOING_CALL with ERR_IGNORE and the "network
 * error" text. With no session, or in any other state, it does nothing.
 */
package app.call;

import app.call.ui.CallController;

public class StateCheckTask implements Runnable {
    private final CallManager manager;

    public StateCheckTask(CallManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.getCallSession() == null) {
            return;
        }
        switch (manager.getCallSession().getCallState()) {
            case PREPARE:
            case INCOMING_CALL:
            case OUTGOING_CALL:
                manager.resetCall(CallController.CallResult.ERR_IGNORE, "网络异常", true);
                return;
            default:
                return;
        }
    }
}
