package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceListFragment;

import g.a.a.a.a.c.a_2;
import g.a.a.a.a.c.d_2;

/**
 * Load-more trigger for the invoice list.
 */
public class AdvInvoiceLoadMoreListener implements d_2 {
    public final AdvInvoiceListFragment fragment;

    public AdvInvoiceLoadMoreListener(AdvInvoiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(a_2 args) {
        AdvInvoiceListFragment.getLogger().debug("onLoadMore", new Object[0]);
        // The two flags are passed as true then false; the query params decide which invoices come
        // back.
        AdvInvoiceListFragment.getPresenter(fragment).loadData(fragment.getActivity(),
                AdvInvoiceListFragment.getEmployeeInfo(fragment), true, false, AdvInvoiceListFragment.getQueryParams(fragment));
    }
}
