/*
 * Ends a call after a remote hangup, but only while the session is still IN_CALL: it quits through
 * CallManager, then tells the activity about the move to CALL_END.
 */
package app.ui.callbacks;

import app.call.CallManager;
import app.call.ui.CallController;

public class RemoteHangupRunnable implements Runnable {
    public final AudioTalkRoomListener owner;

    public RemoteHangupRunnable(AudioTalkRoomListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The state is read once, so handleCallEvent receives the state from before quitCall.
        CallController.CallState currentState = this.owner.activity.callSession.getCallState();
        if (currentState == CallController.CallState.IN_CALL) {
            CallManager.getInstance().quitCall(CallController.CallResult.ERR_REMOTE_HANGUP);
            this.owner.activity.handleCallEvent(CallController.CallState.CALL_END, currentState, CallController.CallResult.ERR_REMOTE_HANGUP);
        }
    }
}
