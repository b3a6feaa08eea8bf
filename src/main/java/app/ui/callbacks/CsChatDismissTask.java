/*
 * Timer job that closes the customer-chat voice dialog if it is still showing, then cancels
 * itself.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.CsChatActivity;

import java.util.TimerTask;

public class CsChatDismissTask extends TimerTask {
    public final CsChatActivity activity;

    public CsChatDismissTask(CsChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (CsChatActivity.getVoiceDialog(activity).isShowing()) {
            CsChatActivity.getVoiceDialog(activity).dismiss();
        }
        // cancel() stops any further runs if the task was scheduled to repeat.
        cancel();
    }
}
