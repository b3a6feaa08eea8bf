/*
 * Dialog button handler for a normal clock-in: it dismisses the dialog, and if the attendance
 * screen reports an in-range location, it resets the duty type, takes the end of the first rule
 * detail as the standard time and starts a normal sign.
 */
package app.oa.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;

public class AttendanceRuleDialogListener implements DialogInterface.OnClickListener {
    public final AttendanceActivityV2 activity;

    public AttendanceRuleDialogListener(AttendanceActivityV2 attendanceActivityV2) {
        this.activity = attendanceActivityV2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        AttendanceActivityV2 attendanceActivityV2 = this.activity;
        if (attendanceActivityV2.locationState == AttendanceActivityV2.LocationState.IN_RANGE) {
            // Both fields are written before readySign is called, so the sign step runs with the
            // new values.
            attendanceActivityV2.dutyType = -1;
            attendanceActivityV2 = this.activity;
            // Needs at least one rule detail; an empty list makes get(0) throw.
            attendanceActivityV2.standTime = attendanceActivityV2.rule.getRuleDetailes().get(0).getEnd();
            this.activity.readySign(AttendanceActivityV2.SignStatus.normal_sign);
            return;
        }
        BaseActivity.show(attendanceActivityV2, "您未在考勤范围内,不可进行打卡操作!");
    }
}
