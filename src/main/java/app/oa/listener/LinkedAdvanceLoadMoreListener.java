/*
 * Load-more handler for the linked advance invoice list. Each request calls the activity's
 * loadData with false, whereas the pull-to-refresh handler passes true.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.LinkedAdvanceInvoiceActivity;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public class LinkedAdvanceLoadMoreListener implements LoadMoreHandler {
    public final LinkedAdvanceInvoiceActivity activity;

    public LinkedAdvanceLoadMoreListener(LinkedAdvanceInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreArgs) {
        activity.loadData(false);
    }
}
