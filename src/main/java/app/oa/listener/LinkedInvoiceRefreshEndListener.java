/*
 * Load-more handler for the linked invoice list. When the container reaches its end it calls
 * loadData(false), unlike pull-to-refresh, which calls loadData(true).
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.LinkedInvoiceActivity;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public class LinkedInvoiceRefreshEndListener implements LoadMoreHandler {
    public final LinkedInvoiceActivity activity;
    public LinkedInvoiceRefreshEndListener(LinkedInvoiceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoadMore(LoadMoreContainer args) {
        activity.loadData(false);
    }
}
