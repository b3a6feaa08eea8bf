package app.base.core.im.ui.callbacks;

import com.jalverix.quarolor.im.imservice.entity.CallMessage;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;

/**
 * Hands a call message that arrived in the open chat to the call controller (an invitation rings,
 * a hang-up ends the call).
 */
public class CallMessageTask implements Runnable {
    public final ChatActivity activity;
    public final CallMessage callMessage;

    public CallMessageTask(ChatActivity activity, CallMessage callMessage) {
        this.activity = activity;
        this.callMessage = callMessage;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.callGuard.createListener(activity, callMessage);
    }
}
