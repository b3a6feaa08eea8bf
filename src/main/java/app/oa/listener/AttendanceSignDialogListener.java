/*
 * Click handler for the sign dialog that closes the dialog and starts a normal sign only when the
 * activity's location state is IN_RANGE; any other state shows an out-of-range message instead.
 */
package app.oa.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;

public class AttendanceSignDialogListener implements DialogInterface.OnClickListener{

    public final AttendanceActivityV2 activity;

    public AttendanceSignDialogListener(AttendanceActivityV2 activity){
        this.activity= activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();


        if (activity.locationState == AttendanceActivityV2.LocationState.IN_RANGE) {

            activity.readySign(AttendanceActivityV2.SignStatus.normal_sign);
        } else {
            BaseActivity.show(activity, "您未在考勤范围内,不可进行打卡操作!");
        }
    }
}
