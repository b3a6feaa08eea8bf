/*
 * Confirm handler for the update-sign dialog: it starts an update sign only when the activity's
 * location state is IN_RANGE, and otherwise shows a toast and dismisses the dialog.
 */
package app.oa.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;

import app.util2.AppUtils;

public class AttendanceUpdateSignListener implements DialogInterface.OnClickListener {
    public final AttendanceActivityV2 activity;

    public AttendanceUpdateSignListener(AttendanceActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.locationState == AttendanceActivityV2.LocationState.IN_RANGE) {
            activity.readySign(AttendanceActivityV2.SignStatus.update_sign);
        } else {
            AppUtils.showToast(activity.mContext, "您未在考勤范围内,不可进行更新打卡操作!");
            // On the in-range path this handler does not dismiss the dialog.
            dialog.dismiss();
        }
    }
}
