/*
 * Load-more listener for the nearby enterprise list. It advances the shared page counter before
 * asking the presenter for that page, so page 1 becomes a request for page 2.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmNearbyEnterpriseListAct;
import com.jalverix.quarolor.crm.view.LoadMoreRecyclerView;

/**
 * RecyclerView上拉加载更多监听器
 */
public class NearbyLoadMoreListener implements LoadMoreRecyclerView.LoadMoreListener {

    private final CrmNearbyEnterpriseListAct activity;

    public NearbyLoadMoreListener(CrmNearbyEnterpriseListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.page++;
        CrmNearbyEnterpriseListAct.getPresenter(activity)
                .searchPage(activity.page);
    }
}
