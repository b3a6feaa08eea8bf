/*
 * Opens or closes the advance invoice filter menu on each click. When the menu opens, it is
 * restored from the list activity's current query parameters and sort item, so it shows the
 * filters that were last applied.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.AdvanceInvoiceListActivity;

public class AdvanceInvoiceFilterClickListener implements View.OnClickListener {

    public final AdvanceInvoiceListActivity activity;


    public AdvanceInvoiceFilterClickListener(AdvanceInvoiceListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (AdvanceInvoiceListActivity.getFilterListView(activity).isShown()) {
            AdvanceInvoiceListActivity.getFilterListView(activity).hideMenu();
        } else {
            // 当前将要展示未展示，点击事件执行
            AdvanceInvoiceListActivity.getFilterListView(activity).showMenu();
            // This runs after showMenu, so the state is applied again every time the menu opens.
            AdvanceInvoiceListActivity.getFilterListView(activity).restoreOaState(AdvanceInvoiceListActivity.getQueryParams(activity), activity.sortItem);
        }
    }
}
