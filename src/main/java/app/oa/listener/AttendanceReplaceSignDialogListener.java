/*
 * Dialog button handler that asks the attendance screen to begin a make-up sign (replace_sign)
 * when its location is in range, and otherwise shows a toast saying the make-up sign is not
 * allowed outside the attendance range.
 */
package app.oa.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;

import app.util2.AppUtils;

public class AttendanceReplaceSignDialogListener implements DialogInterface.OnClickListener {
    public final AttendanceActivityV2 activity;

    public AttendanceReplaceSignDialogListener(AttendanceActivityV2 attendanceActivityV2) {
        this.activity = attendanceActivityV2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AttendanceActivityV2 attendanceActivityV2 = this.activity;
        // Any location state other than IN_RANGE falls through to the refusal toast, and this
        // handler never dismisses the dialog itself.
        if (attendanceActivityV2.locationState == AttendanceActivityV2.LocationState.IN_RANGE) {
            attendanceActivityV2.readySign(AttendanceActivityV2.SignStatus.replace_sign);
        } else {
            AppUtils.showToast(attendanceActivityV2.mContext, "您未在考勤范围内,不可进行补签操作!");
        }
    }
}
