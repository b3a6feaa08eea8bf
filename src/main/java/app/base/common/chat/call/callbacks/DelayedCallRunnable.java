package app.base.common.chat.call.callbacks;

import com.jalverix.quarolor.im.ui.activity.AudioVideoTalkActivity;

import app.call.CallManager;

/**
 * Shortly after an incoming call's screen is up: the ringtone starts, unless the call was
 * answered or ended meanwhile.
 */
public class DelayedCallRunnable implements Runnable {
    public final AudioVideoTalkActivity activity;

    public DelayedCallRunnable(AudioVideoTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.callSession == null || activity.callSession.isDestroyed()) {
            return;
        }
        if (activity.callSession.isIncomingCall()) {
            CallManager.getInstance().startRinging(activity);
        }
    }
}
