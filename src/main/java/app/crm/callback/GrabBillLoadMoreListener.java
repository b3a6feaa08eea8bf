/*
 * Load-more hook for the grab-bill list. Reaching the end asks the screen to fetch data with its
 * current paging state and, unlike the refresh paths, does not reset the page index to 1.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmGrabBillAct;
import com.jalverix.quarolor.crm.view.LoadMoreRecyclerView;

public class GrabBillLoadMoreListener implements LoadMoreRecyclerView.LoadMoreListener {

    public final CrmGrabBillAct activity;

    /**
     * {@link GrabBillLoadMoreListener} 的构造子
     *
     * @param activity
     */
    public GrabBillLoadMoreListener(CrmGrabBillAct activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        CrmGrabBillAct.callRefreshData(activity);
    }
}
