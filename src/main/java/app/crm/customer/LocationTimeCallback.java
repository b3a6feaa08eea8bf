/*
 * Handles the working-time query started by enterCrm. On success it copies start and end times and
 * the department into the presenter, then saves the presenter's values in every case.
 */
package app.crm.customer;

import com.jalverix.quarolor.crm.bean.TLocatinoTime;

import app.crm.util.CommonUtils;
import app.crm.util.CrmSessionStore;
import app.download.FinishCallback;

public class LocationTimeCallback implements FinishCallback<TLocatinoTime> {
    public final CrmLoginPresenter presenter;

    public LocationTimeCallback(CrmLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finish(TLocatinoTime locatinoTime) {
        // A null result shows nothing, and the presenter's existing values are saved as they are.
        if (locatinoTime != null) {
            // Both the result flag and a non-null timetable are required; otherwise the reply's
            // getData text is shown as a toast.
            if (locatinoTime.isResult() && locatinoTime.getTimeTable() != null) {
                //获取数据成功组装数据
                presenter.startTime = locatinoTime.getTimeTable().getStartTime();
                presenter.endTime = locatinoTime.getTimeTable().getEndTime();
                //缓存部门权限
                presenter.departmentName = locatinoTime.getMyInfo().getDEPARTMENT_NAME();
                presenter.departmentId = locatinoTime.getMyInfo().getDEPARTMENT_ID();
            } else {
                CommonUtils.showTextToast(presenter.context, locatinoTime.getData());
            }
        }
        //缓存时间
        CrmSessionStore.saveWorkTime(presenter.context, presenter.startTime, presenter.endTime);
        //缓存部门权限
        CrmSessionStore.saveJurisdiction(presenter.context, presenter.departmentName, presenter.departmentId);
    }
}
