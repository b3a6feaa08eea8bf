/*
 * Drives pull-to-refresh for the advance-invoice list. A pull is allowed only when the fragment's
 * list view can be pulled down, and starting a refresh asks the fragment's presenter to reload
 * invoices with the fragment's employee info and query parameters.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceListFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;

public class AdvInvoiceListRefreshHandler extends PtrDefaultHandler {

    public final AdvInvoiceListFragment fragment;

    public AdvInvoiceListRefreshHandler(AdvInvoiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the fragment's own list view, not the content view that the frame passes in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, AdvInvoiceListFragment.listViewOf(fragment), header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout in) {
        AdvInvoiceListFragment.presenterOf(fragment).loadInvoices(fragment.getContext(), AdvInvoiceListFragment.employeeInfoOf(fragment), false, false, AdvInvoiceListFragment.queryParamsOf(fragment));
    }
}
