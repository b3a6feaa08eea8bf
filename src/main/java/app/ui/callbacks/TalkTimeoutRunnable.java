/*
 * Reports a failed invite, with null as the first argument, once more than 10000 ms of elapsed
 * realtime have passed since the call time; for example a call time of 5000 fires at 15001, while
 * exactly 10000 later does not.
 */
package app.ui.callbacks;

import android.os.SystemClock;

import com.jalverix.quarolor.im.ui.activity.AudioVideoTalkActivity;

public class TalkTimeoutRunnable implements Runnable {
    public final AudioVideoTalkActivity activity;

    public TalkTimeoutRunnable(AudioVideoTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SystemClock.elapsedRealtime() - AudioVideoTalkActivity.getCallTime(this.activity) > 10000L) {
            this.activity.onUserInviteResult(null, false);
        }
    }
}
