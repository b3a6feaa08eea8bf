/*
 * On a tap, leaves invoice select mode and keeps what was picked. It copies the selected list into
 * the filtered selection, applies the selection, resets the adapter to the full invoice list and
 * refreshes the selected text and title bar. A second tap arriving too soon is ignored by the
 * fast-click guard.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.MyInvoiceActivity;

import app.cache2.FastClickGuard;

public class MyInvoiceClickListener implements View.OnClickListener {

    public final MyInvoiceActivity activity;

    public MyInvoiceClickListener(MyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (FastClickGuard.isDoubleClick()) {
            return;
        }
        MyInvoiceActivity.getBottomLayout(activity).setVisibility(View.VISIBLE);
        // Clearing before addAll makes the filtered list an exact copy of the selection, without
        // entries left over from before.
        MyInvoiceActivity.getFilteredSelectedList(activity).clear();
        MyInvoiceActivity.getFilteredSelectedList(activity).addAll(MyInvoiceActivity.getSelectedList(activity));
        // Select mode is switched off before the adapter and title are refreshed, so those
        // refreshes see the new mode.
        MyInvoiceActivity.setSelectMode(activity, false);
        MyInvoiceActivity.applySelection(activity, MyInvoiceActivity.getSelectedList(activity));
        MyInvoiceActivity.getAdapter(activity).setItems(MyInvoiceActivity.getInvoiceList(activity));
        MyInvoiceActivity.refreshSelectedText(activity);
        MyInvoiceActivity.refreshTitleBar(activity);
    }
}
