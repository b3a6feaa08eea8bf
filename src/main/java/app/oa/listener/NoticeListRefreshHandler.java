/*
 * Links pull-to-refresh on OANoticeActV2 to a query of page 1 with the refresh flag set.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.OANoticeActV2;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class NoticeListRefreshHandler extends PtrDefaultHandler {

    private final OANoticeActV2 activity;

    public NoticeListRefreshHandler(OANoticeActV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        activity.query(true, 1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The check uses the activity's recycler view rather than the content view passed in, so
        // the pull is allowed only when the list itself is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, OANoticeActV2.getRecyclerView(activity), header);
    }

}
