/*
 * Load-more handler for the work order list that asks the presenter for the next load with false,
 * while WorkOrderPtrHandler passes true on pull-to-refresh.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.WorkOrderListActivity;

public class WorkOrderLoadMoreListener implements in.srain.cube.views.loadmore.LoadMoreHandler {

    public final WorkOrderListActivity activity;

    public WorkOrderLoadMoreListener(final WorkOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(in.srain.cube.views.loadmore.LoadMoreContainer container) {
        WorkOrderListActivity.getPresenter(activity).loadList(false);
    }
}
