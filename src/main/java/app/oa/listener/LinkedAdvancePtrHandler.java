/*
 * Pull-to-refresh handler for the linked advance invoice list. Whether a pull may start is judged
 * on the invoice list view, and each refresh calls loadData(true).
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.LinkedAdvanceInvoiceActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class LinkedAdvancePtrHandler extends PtrDefaultHandler {
    public final LinkedAdvanceInvoiceActivity activity;

    public LinkedAdvancePtrHandler(LinkedAdvanceInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        // The invoice list view replaces the content view passed in, so the default check tests
        // the list's own scroll position.
        return super.checkCanDoRefresh(ptrFrameLayout, LinkedAdvanceInvoiceActivity.getInvoiceListView(activity), view2);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        activity.loadData(true);
    }
}
