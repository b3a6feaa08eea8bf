/*
 * Pull-to-refresh handler for the grab-bill list. It sets the list's loading-more flag, resets
 * paging to page 1 and reloads the data. The spinner itself comes from the swipe gesture.
 */
package app.crm.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalverix.quarolor.crm.activity.CrmGrabBillAct;

public class GrabBillSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CrmGrabBillAct activity;

    /**
     * {@link GrabBillSwipeRefreshListener} 的构造子
     *
     * @param activity
     */
    public GrabBillSwipeRefreshListener(CrmGrabBillAct activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        CrmGrabBillAct.getRecyclerView(activity).setLoadingMore(true);
        CrmGrabBillAct.setPageIndex(activity, 1);
        CrmGrabBillAct.callRefreshData(activity);
    }
}
