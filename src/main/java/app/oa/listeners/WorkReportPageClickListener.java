/*
 * Click handler that calls the fragment's loadReports with false, the totalPages value held by the
 * WorkReportCallback, and the main activity's parameter map.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.WorkReportListFragment;

public class WorkReportPageClickListener implements View.OnClickListener {

    public final WorkReportCallback state;

    public WorkReportPageClickListener(WorkReportCallback state) {
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        state.fragment.loadReports(false, state.totalPages, WorkReportListFragment.getMainActivity(state.fragment).parameterMap);
    }
}
