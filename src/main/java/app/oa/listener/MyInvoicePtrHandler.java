/*
 * Pull-to-refresh handler for the invoice list. A pull starts only when the activity's
 * RecyclerView can be pulled down, and each refresh queries again from page 1.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.MyInvoiceActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyInvoicePtrHandler extends PtrDefaultHandler {
    public final MyInvoiceActivity activity;

    public MyInvoicePtrHandler(MyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // The page number is reset before the query, so the refresh loads from the first page
        // rather than continuing from the last page loaded.
        MyInvoiceActivity.setPageNo(activity, 1);
        activity.query(true);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, MyInvoiceActivity.getRecyclerView(activity), view2);
    }
}
