/*
 * Deferred handling of an incoming call message on ChatActivity: it passes the message to the
 * activity's callGuard, logs the outcome, then refreshes the conference state.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.imservice.entity.CallMessage;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;

import app.call.ui.CallController;

public class MessageReceivedRunnable implements Runnable {
    public final ChatActivity activity;
    public final CallMessage message;

    public MessageReceivedRunnable(ChatActivity activity, CallMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The returned CallResult is used only in the debug log below.
        CallController.CallResult callResult = activity.callGuard.createListener(this.activity, this.message);
        ChatActivity.getLogger().debug("onMessageReceived: " + callResult + ", " + this.message, new Object[0]);
        // The conference state is refreshed whatever result callGuard gave.
        this.activity.refreshConferenceState();
    }
}
