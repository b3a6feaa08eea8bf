package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceListFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;

import g.a.a.a.a.b_2;

public class AdvInvoiceListRefreshHandler extends b_2 {

    public final AdvInvoiceListFragment fragment;

    public AdvInvoiceListRefreshHandler(AdvInvoiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(PtrFrameLayout frame, View content, View header) {
        // Pull is allowed only while the invoice list view can move no further up.
        return b_2.b(frame, AdvInvoiceListFragment.getListView(fragment), header);
    }

    @Override
    public void a(PtrFrameLayout in) {
        // Reloads with the saved query params so filters carry over the refresh.
        AdvInvoiceListFragment.getPresenter(fragment).loadInvoices(fragment.getContext(), AdvInvoiceListFragment.getEmployeeInfo(fragment), false, false, AdvInvoiceListFragment.getQueryParams(fragment));
    }
}
