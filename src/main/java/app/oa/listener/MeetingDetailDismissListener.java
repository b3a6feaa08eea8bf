/*
 * Dismisses the dialog on the meeting-detail screen when any of its buttons is pressed. The button
 * index is ignored.
 */
package app.oa.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.oa.activity.MeetingDetailActivity;

public class MeetingDetailDismissListener implements DialogInterface.OnClickListener{

    public final MeetingDetailActivity activity;

    public MeetingDetailDismissListener(MeetingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
