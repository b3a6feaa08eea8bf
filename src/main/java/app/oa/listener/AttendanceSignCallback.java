/*
 * Handles the result of a sign-in or sign-out request. On success it shows a banner whose text and
 * background depend on the activity's dutyType. It then records an attendance analytics event and
 * fetches the attendance rule again. A false result does nothing.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;

import app.download.FinishCallback;
import app.analytics.CountlyBuilder;

public class AttendanceSignCallback implements FinishCallback<Boolean> {

    public final AttendanceActivityV2 activity;

    public AttendanceSignCallback(AttendanceActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void finish(Boolean aBoolean) {
        if (aBoolean) {
            //签到签退成功,获取签到信息
            if (activity.dutyType == 1 || activity.dutyType == 2) {//签到
                activity.showSignSucess("签到成功", R.mipmap.sign_success_bg);
            } else {
                // Any dutyType other than 1 or 2, including 0, is shown as a sign-out.
                activity.showSignSucess("签退成功", R.mipmap.sign_quit_bg);
            }
            CountlyBuilder countly = CountlyBuilder.Companion.getInstance();
            // withUserParams runs before recordEventByResId on each call.
            countly.withUserParams();
            countly.recordEventByResId(R.string.attendance_add);
            // The rule is fetched again only after the banner and the analytics event.
            activity.getAttendanceRule(false, null);
        }
    }
}
