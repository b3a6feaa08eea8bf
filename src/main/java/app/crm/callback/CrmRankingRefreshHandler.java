/*
 * Drives pull-to-refresh on the ranking screen: a pull is allowed only when the activity's scroll
 * view is at its top, and a started refresh reloads the data.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmRankingListAct;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class CrmRankingRefreshHandler extends PtrDefaultHandler {

    public final CrmRankingListAct activity;

    public CrmRankingRefreshHandler(CrmRankingListAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The activity's scroll view is checked instead of the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, CrmRankingListAct.getScrollView(activity), header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.refreshData();
    }
}
