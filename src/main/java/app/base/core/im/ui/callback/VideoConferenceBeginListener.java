package app.base.core.im.ui.callback;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.VideoConferenceNameActivity;

/**
 * The button of the meeting name screen: starts a new meeting, or joins the one whose number was
 * typed.
 */
public class VideoConferenceBeginListener implements View.OnClickListener {
    public final VideoConferenceNameActivity activity;

    public VideoConferenceBeginListener(VideoConferenceNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.type == VideoConferenceNameActivity.LAUNCH) {
            activity.beginConference();
        } else {
            activity.submitName();
        }
    }
}
