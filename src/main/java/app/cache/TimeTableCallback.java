/*
 * Saves the location time table requested by CrmServiceManager.onActivityStart. Only when the
 * response is non-null, reports success and has a time table does it store the work start and end
 * times. In that same case it stores the department name and id taken from getMyInfo.
 */
package app.cache;

import android.app.Activity;

import com.jalverix.quarolor.crm.bean.TLocatinoTime;

import app.crm.util.CrmSessionStore;
import app.download.FinishCallback;

final class TimeTableCallback implements FinishCallback<TLocatinoTime> {
    private final CrmServiceManager manager;
    private final Activity activity;

    TimeTableCallback(CrmServiceManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void finish(TLocatinoTime tLocatinoTime) {
        if (tLocatinoTime != null && (tLocatinoTime.isResult()) && (tLocatinoTime.getTimeTable() != null)) {
            CrmSessionStore.saveWorkTime(this.activity, tLocatinoTime.getTimeTable().getStartTime(), tLocatinoTime.getTimeTable().getEndTime());
            CrmSessionStore.saveJurisdiction(this.activity, tLocatinoTime.getMyInfo().getDEPARTMENT_NAME(), tLocatinoTime.getMyInfo().getDEPARTMENT_ID());
        }
    }
}
