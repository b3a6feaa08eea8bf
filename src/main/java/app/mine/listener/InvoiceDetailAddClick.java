/*
 * Opens the invoice add screen from the detail screen, passing 1 and the invoice read through
 * getInvoice; InvoiceDetailCallback writes one with setInvoice after a successful load.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.activity.InvoiceAddActivity;
import com.jalverix.quarolor.mine.activity.InvoiceDetailActivity;

public class InvoiceDetailAddClick implements View.OnClickListener {

    public final InvoiceDetailActivity activity ;

    public InvoiceDetailAddClick(InvoiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(InvoiceAddActivity.createIntent(InvoiceDetailActivity.getContext(activity), 1, InvoiceDetailActivity.getInvoice(activity)));
    }
}
