/*
 * Click handler for the overtime dialog: it closes the dialog, then, only when the location state
 * is IN_RANGE, sets duty type 2 and starts a normal sign; otherwise it shows an out-of-range
 * message.
 */
package app.oa.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;

public class AttendanceOvertimeDialogListener implements DialogInterface.OnClickListener{

    public final AttendanceActivityV2 activity;

    public AttendanceOvertimeDialogListener(AttendanceActivityV2 activity){
        this.activity= activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();



        if (activity.locationState == AttendanceActivityV2.LocationState.IN_RANGE) {
            activity.dutyType = 2;

            // Uses the start of the second rule detail, so the rule must hold at least two details
            // or get(1) throws.
            activity.standTime = activity.rule.getRuleDetailes().get(1).getStart();
            activity.readySign(AttendanceActivityV2.SignStatus.normal_sign);
        } else {
            BaseActivity.show(activity, "您未在考勤范围内,不可进行打卡操作!");
        }
    }
}
