/*
 * A login pipeline step that, only for users whose CUserType is 1, cancels the OA alarm and then
 * queries the attendance approval state for the user's employee id and default company.
 */
package app.auth.user;

import android.content.Context;

import app.attendance.AttendanceRepository;
import com.jalverix.quarolor.oa.OaAlarmManager;
import com.quarolor.data.bean.UserInfo.UserBean;
import io.reactivex.functions.Consumer;

public final class EmployeeSyncTask implements Consumer<UserBean> {
    public final Context context;

    public EmployeeSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public void accept(final UserBean user) throws Exception {
        if (user.getCUserType() == 1) {
            // The alarm is cancelled before the query starts. Other user types leave alarms
            // untouched.
            OaAlarmManager.getInstance().cancelAlarm(context);
            AttendanceRepository.queryApprovalState(context, user.getEmployeeId(),
                    user.getDefCompanyId(), true,
                    false);
        }
    }
}
