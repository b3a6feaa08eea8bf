/*
 * Click handler for the conference-name screen. It begins a conference when the activity's type is
 * 0 and calls invokeSubmitName for any other type.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.VideoConferenceNameActivity;

public class VideoConferenceToggleListener implements View.OnClickListener {
    public final VideoConferenceNameActivity activity;

    public VideoConferenceToggleListener(VideoConferenceNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (VideoConferenceNameActivity.getType(activity) == 0) {
            VideoConferenceNameActivity.invokeBeginConference(activity);
        } else {
            VideoConferenceNameActivity.invokeSubmitName(activity);
        }
    }
}
