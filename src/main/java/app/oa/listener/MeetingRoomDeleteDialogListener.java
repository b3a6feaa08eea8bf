/*
 * Confirm handler for the delete-meeting dialog that starts the delete through the activity with
 * an empty string argument; the dialog and the button index are ignored.
 */
package app.oa.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.oa.activity.MeetingRoomInfoActivity;

public class MeetingRoomDeleteDialogListener implements DialogInterface.OnClickListener {
    public final MeetingRoomInfoActivity activity;

    public MeetingRoomDeleteDialogListener(MeetingRoomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        MeetingRoomInfoActivity.invokeDeleteMeeting(activity, "");
    }

}
