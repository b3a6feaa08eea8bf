/*
 * Handles the back tap on the advance invoice list. If the filter menu is showing, the tap only
 * closes that menu; otherwise it finishes the activity.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.AdvanceInvoiceListActivity;

/**
 * 标题
 */
public class AdvanceInvoiceBackListener implements View.OnClickListener {
    public final AdvanceInvoiceListActivity activity;

    public AdvanceInvoiceBackListener(AdvanceInvoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A second tap is needed to leave the screen when the filter menu was open.
        if (AdvanceInvoiceListActivity.getFilterListView(activity).isShown()) {
            AdvanceInvoiceListActivity.getFilterListView(activity).hideMenu();
        } else {
            activity.finish();
        }
    }
}
