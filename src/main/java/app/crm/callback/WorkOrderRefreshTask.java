/*
 * Runnable that starts the work order list's refresh layout refreshing by calling autoRefresh with
 * true and 200.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.WorkOrderListActivity;

public class WorkOrderRefreshTask implements Runnable {
    public final WorkOrderListActivity activity;

    /** {@link WorkOrderRefreshTask} 的构造子
     * @param activity*/
    public WorkOrderRefreshTask(WorkOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refresh.autoRefresh(true, 200);
    }
}
