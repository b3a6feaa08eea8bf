/*
 * Click listener that calls the activity's onBackPressed, so the on-screen back control behaves
 * exactly like the system back key.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.VideoMeetingMemberSearchAct;

public class VideoMeetingMemberBackListener implements View.OnClickListener {
    public final VideoMeetingMemberSearchAct activity;

    public VideoMeetingMemberBackListener(VideoMeetingMemberSearchAct videoMeetingMemberSearchAct) {
        this.activity = videoMeetingMemberSearchAct;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
