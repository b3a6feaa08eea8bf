/*
 * Applies new filter choices on the work report screen. It hides the filter list, shows the report
 * layout and stores the chosen department and employee items. It writes apply type, ids and date
 * range into the shared parameter map, then reloads page 1 of every report fragment with that map.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.activity.WorkReportMainActivity;
import com.jalverix.quarolor.oa.fragment.WorkReportListFragment;
import com.jalverix.quarolor.oa.view.FilterListView;

public class WorkReportFilterListener implements FilterListView.OnFilterChangedListener {

    public final WorkReportMainActivity activity;

    public WorkReportFilterListener(WorkReportMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChanged(int applyType, SortItem sortItemPart, SortItem sortItem, String startTime, String endTime) {
        WorkReportMainActivity.getFilterListView(activity).setVisibility(View.GONE);
        WorkReportMainActivity.getWorkcopeLayout(activity).setVisibility(View.VISIBLE);
        // The items are stored first because the ids just below are read back from these fields.
        activity.sortItemPart = sortItemPart;
        activity.sortItem = sortItem;
        activity.parameterMap.put("ApplyType", applyType);
        activity.parameterMap.put("partId", activity.sortItemPart.getId());
        activity.parameterMap.put("empId", activity.sortItem.getId());
        activity.parameterMap.put("startTime", startTime);
        activity.parameterMap.put("endTime", endTime);
        // Every fragment gets the same map object, so each one reloads with the new filters from
        // the first page.
        for (int i = 0; i < WorkReportMainActivity.getPagerAdapter(activity).getFragmentCount(); i++) {
            WorkReportListFragment fragment = (WorkReportListFragment) WorkReportMainActivity.getPagerAdapter(activity).getFragment(i);
            if (i != 0) {
                fragment.loadReports(true, 1, activity.parameterMap);
            } else {
                fragment.loadReports(true, 1, activity.parameterMap);
            }
        }
    }

    @Override
    public void onTypeFilterChanged(int type, int partType, SortItem partItem, String startDate, String endTime) {

    }
}
