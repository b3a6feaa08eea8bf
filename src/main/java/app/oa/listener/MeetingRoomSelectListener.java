/*
 * Receives the reason typed into a delete-reason dialog and passes it straight to the activity's
 * meeting deletion. The reason is not checked here, so an empty one is forwarded as it is.
 */
package app.oa.listener;

import app.cache2.DialogHelper;

import com.jalverix.quarolor.oa.activity.MeetingRoomInfoActivity;

public class MeetingRoomSelectListener implements DialogHelper.DeleteReasonCallback {
    public final MeetingRoomInfoActivity activity;

    public MeetingRoomSelectListener(MeetingRoomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String reason) {
        MeetingRoomInfoActivity.invokeDeleteMeeting(activity, reason);
    }
}
