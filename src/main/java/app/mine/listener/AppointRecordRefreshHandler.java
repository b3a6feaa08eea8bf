package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.activity.AppointRecordAct;

import g.a.a.a.a.b_2;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class AppointRecordRefreshHandler extends b_2 {

    public final AppointRecordAct activity;

    public AppointRecordRefreshHandler(AppointRecordAct activity) {
        this.activity = activity;
    }

    /**
     * Pull-to-refresh is allowed only when the record list can start refreshing, as checked
     * against lvOrderRecord rather than the given content view.
     */
    @Override
    public boolean a(PtrFrameLayout frame, View content, View header) {
        return b_2.b(frame, activity.lvOrderRecord, header);
    }

    /**
     * A refresh reloads from page 1.
     */
    @Override
    public void a(PtrFrameLayout frame) {
        activity.pageIndex = 1;
        AppointRecordAct.loadRecords(activity, AppointRecordAct.getUserId(activity), AppointRecordAct.getServiceId(activity));
    }
}
