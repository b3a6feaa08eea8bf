/*
 * Reply handler for the staff list request that routes both outcomes to handleStaffResult: the
 * parsed body on success and null on failure. That method must therefore treat null as a failed
 * load.
 */
package app.support.ui;

import com.jalverix.quarolor.activity.ServeStaffListAct;
import com.jalverix.quarolor.bean.TServiceStaff;

import app.net.ApiCallback;

public class StaffSelectCallback extends ApiCallback<TServiceStaff> {
    public final ServeStaffListAct activity;

    public StaffSelectCallback(ServeStaffListAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(TServiceStaff body) throws Exception {
        ServeStaffListAct.handleStaffResult(activity,body);
    }

    @Override
    public void failure() {
        ServeStaffListAct.handleStaffResult(activity,(TServiceStaff) null);
    }
}
