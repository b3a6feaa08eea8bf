/*
 * Pull-to-refresh handler for the appointment records. A pull is allowed only when the activity's
 * record list can be pulled down, and a refresh reloads from the first page.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.activity.AppointRecordAct;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class AppointRecordRefreshHandler extends PtrDefaultHandler {

    public final AppointRecordAct activity;

    public AppointRecordRefreshHandler(AppointRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Tests the activity's lvOrderRecord instead of the passed content view, so whether a pull
        // may start depends on that list's scroll position.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.lvOrderRecord, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The page is reset to 1 before the reload, so a refresh always starts again from the
        // first page.
        activity.pageIndex = 1;
        AppointRecordAct.loadRecords(activity, AppointRecordAct.getUserId(activity), AppointRecordAct.getServiceId(activity));
    }
}
