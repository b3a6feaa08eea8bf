/*
 * Ends select mode on the my-invoices screen. It shows the bottom bar again and refreshes the
 * title bar. It also rebuilds the selection from the filtered selection and reloads the full
 * invoice list into the adapter.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.MyInvoiceActivity;

public class MyInvoiceFilterListener implements View.OnClickListener{

    public final MyInvoiceActivity activity;

    public MyInvoiceFilterListener(MyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MyInvoiceActivity.getBottomLayout(activity).setVisibility(View.VISIBLE);
        MyInvoiceActivity.setSelectMode(activity, false);
        MyInvoiceActivity.refreshTitleBar(activity);
        // The list is cleared before being refilled from the filtered selection, so items from the
        // earlier selection do not stay behind.
        MyInvoiceActivity.getSelectedList(activity).clear();
        MyInvoiceActivity.getSelectedList(activity).addAll(MyInvoiceActivity.getFilteredSelectedList(activity));
        // The selection is applied and its text refreshed before the adapter gets its items, so
        // rows are redrawn with their current marks.
        MyInvoiceActivity.applySelection(activity, MyInvoiceActivity.getSelectedList(activity));
        MyInvoiceActivity.refreshSelectedText(activity);
        MyInvoiceActivity.getAdapter(activity).setItems(MyInvoiceActivity.getInvoiceList(activity));
    }
}
