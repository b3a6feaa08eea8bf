package app.crm.callback;

import com.jalverix.quarolor.crm.activity.WorkOrderListActivity;

/**
 * Load-more hook: asks the presenter for the next page with loadData(false).
 */
public class WorkOrderLoadMoreListener implements g.a.a.a.a.c.d_2 {

    public final WorkOrderListActivity activity;

    public WorkOrderLoadMoreListener(final WorkOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g.a.a.a.a.c.a_2 container) {
        WorkOrderListActivity.getPresenter(activity).loadData(false);
    }
}
