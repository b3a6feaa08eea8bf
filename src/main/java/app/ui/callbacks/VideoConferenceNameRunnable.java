/*
 * Shows the soft keyboard for the conference name input. As a Runnable it can be posted to run
 * once the view is ready.
 */
package app.ui.callbacks;

import app.util2.AppUtils;
import com.jalverix.quarolor.im.ui.activity.VideoConferenceNameActivity;

public class VideoConferenceNameRunnable implements Runnable {
    public final VideoConferenceNameActivity activity;

    public VideoConferenceNameRunnable(VideoConferenceNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.showKeyboard(activity, VideoConferenceNameActivity.getNameInput(activity));
    }
}
