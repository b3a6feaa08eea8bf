/*
 * Runnable that reloads the grab-bill list from the top: it sets the page index to 1, scrolls to
 * the first item, shows the refresh spinner and requests the data.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmGrabBillAct;

public class GrabBillRefreshTask implements Runnable {
    public final CrmGrabBillAct activity;

    /**
     * {@link GrabBillRefreshTask} 的构造子
     *
     * @param activity
     */
    public GrabBillRefreshTask(CrmGrabBillAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The page index is reset before the request, so the fetch loads the first page.
        CrmGrabBillAct.setPageIndex(activity, 1);
        CrmGrabBillAct.getRecyclerView(activity).scrollToPosition(0);
        CrmGrabBillAct.getRefreshLayout(activity).setRefreshing(true);
        CrmGrabBillAct.callRefreshData(activity);
    }
}
