/*
 * Pull-to-refresh handler for the work report list. A refresh reloads reports through
 * loadReports(true, 1, ...) with the main activity's parameter map. A pull is allowed only when
 * the fragment's recycler view cannot scroll further up.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.WorkReportMainActivity;
import com.jalverix.quarolor.oa.fragment.WorkReportListFragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class WorkReportRefreshHandler extends PtrDefaultHandler {

    public final WorkReportListFragment fragment;

    public WorkReportRefreshHandler(WorkReportListFragment fragment) {
        this.fragment = fragment;
    }

    //刷新
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The cast requires the fragment to sit in a WorkReportMainActivity; otherwise it throws
        // ClassCastException.
        if (((WorkReportMainActivity) fragment.getActivity()).getCurrentSelection() != 0) {
            fragment.loadReports(true, 1, WorkReportListFragment.getMainActivity(fragment).parameterMap);
        } else {
            fragment.loadReports(true, 1, WorkReportListFragment.getMainActivity(fragment).parameterMap);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        // Passing the recycler view instead of the content view bases the check on the list
        // itself, so a pull starts only when the list is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, WorkReportListFragment.getRecyclerView(fragment), header);
    }
}
