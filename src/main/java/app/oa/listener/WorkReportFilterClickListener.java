/*
 * Toggles the filter panel on the work report screen and swaps it with the work scope layout, so
 * after each click only one of the two is visible.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.WorkReportMainActivity;
import com.jalverix.quarolor.oa.view.FilterListView;

public class WorkReportFilterClickListener implements View.OnClickListener {
    private final WorkReportMainActivity activity;

    public WorkReportFilterClickListener(WorkReportMainActivity workReportMainActivity) {
        activity = workReportMainActivity;
    }

    @Override
    public void onClick(View view) {
        // Closing dismisses the panel and also sets it GONE, so isShown is false and the next
        // click takes the opening path.
        if (WorkReportMainActivity.getFilterListView( activity).isShown()) {
            WorkReportMainActivity.getFilterListView( activity).dismiss();
            WorkReportMainActivity.getWorkcopeLayout(this.activity).setVisibility(View.VISIBLE);
            WorkReportMainActivity.getFilterListView( activity).setVisibility(View.GONE);
            return;
        }
        // The panel is made visible before show(). It then receives the activity's current
        // parameter map and both sort choices, so it opens reflecting the filters already applied.
        WorkReportMainActivity.getFilterListView( activity).setVisibility(View.VISIBLE);
        WorkReportMainActivity.getFilterListView( activity).show();
        WorkReportMainActivity.getWorkcopeLayout(this.activity).setVisibility(View.GONE);
        FilterListView filterListView = WorkReportMainActivity.getFilterListView( activity);
        filterListView.setFilterData(activity.parameterMap, activity.sortItem, activity.sortItemPart);
    }
}
