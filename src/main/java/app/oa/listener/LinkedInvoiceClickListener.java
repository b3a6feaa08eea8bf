/*
 * Switches the linked-invoice screen into link mode on the first click. The flag is set, the
 * selection UI is refreshed, and the adapter is limited to the selected invoices. Clicks made
 * while already in link mode do nothing.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.LinkedAdvanceInvoiceActivity;

public class LinkedInvoiceClickListener implements View.OnClickListener {
    public final LinkedAdvanceInvoiceActivity activity;

    public LinkedInvoiceClickListener(LinkedAdvanceInvoiceActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (!LinkedAdvanceInvoiceActivity.isLinkMode(activity)) {
            // The flag is set before refreshSelectionUi, so anything that method reads from the
            // activity already reports link mode.
            LinkedAdvanceInvoiceActivity.setLinkMode(activity, true);
            activity.refreshSelectionUi();
            LinkedAdvanceInvoiceActivity.getAdapter(activity)
                    .setItems(LinkedAdvanceInvoiceActivity.getSelectedList(activity));
        }
    }
}
