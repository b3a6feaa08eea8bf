package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.AdvanceInvoiceListActivity;

/**
 * Toggles the filter panel, which is filled with the current query and sort each time it opens.
 */
public class AdvanceInvoiceFilterClickListener implements View.OnClickListener {

    public final AdvanceInvoiceListActivity activity;


    public AdvanceInvoiceFilterClickListener(AdvanceInvoiceListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (AdvanceInvoiceListActivity.getFilterView(activity).isShown()) {
            AdvanceInvoiceListActivity.getFilterViewToHide(activity).b();
        } else {
            // 当前将要展示未展示，点击事件执行
            AdvanceInvoiceListActivity.getFilterViewToOpen(activity).i();
            // Current parameters are passed so the panel shows the active filter.
            AdvanceInvoiceListActivity.getFilterViewToShow(activity).a(AdvanceInvoiceListActivity.getQueryParams(activity), activity.sortItem);
        }
    }
}
