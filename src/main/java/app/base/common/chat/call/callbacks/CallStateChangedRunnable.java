package app.base.common.chat.call.callbacks;

import com.jalverix.quarolor.im.ui.activity.AudioVideoTalkActivity;

import app.call.ui.CallController.CallResult;
import app.call.ui.CallController.CallState;

/**
 * A call state change, handled on the main thread by the call screen.
 */
public class CallStateChangedRunnable implements Runnable {
    public final AudioVideoTalkActivity activity;
    public final CallState oldState;
    public final CallState newState;
    public final CallResult event;

    public CallStateChangedRunnable(AudioVideoTalkActivity activity, CallState oldState, CallState newState, CallResult event) {
        this.activity = activity;
        this.oldState = oldState;
        this.newState = newState;
        this.event = event;
    }

    @Override
    public void run() {
        activity.callState = newState;
        activity.handleCallEvent(oldState, newState, event);
    }
}
