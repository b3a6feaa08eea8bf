/*
 * Loads the next page of the advance-invoice list when the load-more container asks for it. It
 * hands the host fragment's activity, employee info and current query parameters to the
 * presenter's loadData.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceListFragment;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public class AdvInvoiceLoadMoreListener implements LoadMoreHandler {
    public final AdvInvoiceListFragment fragment;

    public AdvInvoiceLoadMoreListener(AdvInvoiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer args) {
        AdvInvoiceListFragment.getLogger().debug("onLoadMore", new Object[0]);
        // The two boolean arguments are fixed for every load-more call, so only the query
        // parameters change between pages.
        AdvInvoiceListFragment.presenterOf(fragment).loadData(fragment.getActivity(),
                AdvInvoiceListFragment.employeeInfoOf(fragment), true, false, AdvInvoiceListFragment.queryParamsOf(fragment));
    }
}
