/*
 * Runs when a call is accepted: it first stops the call session's ringing, then hands control to
 * the activity's accept handler.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.AudioVideoTalkActivity;

public class AudioVideoCallAcceptRunnable implements Runnable {
    public final AudioVideoTalkActivity activity;

    public AudioVideoCallAcceptRunnable(AudioVideoTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.callSession.stopRinging();
        activity.onCallAccept();
    }
}
