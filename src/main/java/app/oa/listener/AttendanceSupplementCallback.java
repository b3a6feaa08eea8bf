/*
 * On a successful make-up sign request, shows a confirmation toast and fetches the attendance rule
 * again, the same refresh the sign callback does. A false result is ignored.
 */
package app.oa.listener;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;

import app.download.FinishCallback;
import app.util2.AppUtils;

public class AttendanceSupplementCallback implements FinishCallback<Boolean> {

    public final AttendanceActivityV2 activity;


    public AttendanceSupplementCallback(AttendanceActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void finish(Boolean aBoolean) {
        if (aBoolean) {
            // The toast uses the mContext field inherited from BaseActivity, so this cast relies
            // on the activity extending it.
            AppUtils.showToast(((BaseActivity) activity).mContext, "补签成功");
            activity.getAttendanceRule(false, null);
        }
    }

}
