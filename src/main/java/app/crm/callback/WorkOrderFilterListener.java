/*
 * Filter callback for the work order list: a switch stores both filter positions on the activity
 * before refreshing, so the reload sees the new ones, and opening a filter hides the phone list if
 * it is showing.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.WorkOrderListActivity;
import com.jalverix.quarolor.crm.view.CrmFilterView;

public class WorkOrderFilterListener implements CrmFilterView.FilterRefreshListener {

    public final WorkOrderListActivity activity;

    public WorkOrderFilterListener(final WorkOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterSwitched(int typeFilterPos, int timeFilterPos) {
        activity.typeFilterPosition = typeFilterPos;
        activity.timeFilterPos = timeFilterPos;
        WorkOrderListActivity.refreshList(activity);
    }

    @Override
    public void onFilterOpened(int type) {
        if (WorkOrderListActivity.getCallListView(activity).isShown())
            WorkOrderListActivity.getCallListView(activity).hide();
    }
}
