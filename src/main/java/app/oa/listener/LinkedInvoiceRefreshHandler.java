/*
 * Pull-to-refresh handler for the linked invoice list. A refresh scrolls to the first row below
 * the header and reloads with loadData(true).
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.LinkedInvoiceActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class LinkedInvoiceRefreshHandler extends PtrDefaultHandler {
    public final LinkedInvoiceActivity activity;
    public LinkedInvoiceRefreshHandler(LinkedInvoiceActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the activity's invoice list instead of the passed content view, so a refresh
        // starts only when that list is at its top.
        return super.checkCanDoRefresh(frame,activity.getInvoiceListView(),header);
    }
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.getInvoiceListView().setSelectionAfterHeaderView();
        activity.loadData(true);
    }
}
