/*
 * Shows the process popup of the linked-invoices screen when clicked, with no other effect.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.LinkedInvoiceActivity;

public class LinkedInvoiceRefreshListener implements View.OnClickListener{

    public final LinkedInvoiceActivity activity;

    public LinkedInvoiceRefreshListener(LinkedInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showProcessPopup();
    }
}
