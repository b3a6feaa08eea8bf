/*
 * Connects the pull-to-refresh frame to the company search: a pull starts activity.query(), and
 * pulling is allowed only when the activity's list view can be pulled down, as decided by
 * PtrDefaultHandler's check.
 */
package app.login.listener;

import android.view.View;

import com.jalverix.quarolor.login.activity.SearchCompanyJoinAct;

import in.srain.cube.views.ptr.PtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;

public class SearchCompanyRefreshHandler extends PtrDefaultHandler {
    public final SearchCompanyJoinAct activity;

    public SearchCompanyRefreshHandler(SearchCompanyJoinAct activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        activity.query();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, SearchCompanyJoinAct.getListView(activity), header);
    }
}
