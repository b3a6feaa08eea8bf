/*
 * Dialog button handler for the attendance screen whose click performs no action; this class never
 * reads the activity it stores.
 */
package app.oa.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;

public class AttendanceCancelListener implements DialogInterface.OnClickListener {
    public final AttendanceActivityV2 activity;

    public AttendanceCancelListener(AttendanceActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing to do here
    }
}
