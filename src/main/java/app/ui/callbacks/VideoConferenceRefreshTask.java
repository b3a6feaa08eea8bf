/*
 * Runnable that opens the video conference screen's menu dialog below the title bar's right view,
 * fetching both from the activity when it runs.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.VideoConferencingActivity;

public class VideoConferenceRefreshTask implements Runnable {
    public final VideoConferencingActivity activity;

    public VideoConferenceRefreshTask(VideoConferencingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoConferencingActivity.getMenuDialog(activity).showBelow(VideoConferencingActivity.getTitleRightView(activity));
    }
}
