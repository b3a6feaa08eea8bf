/*
 * Click handler that reruns the query of the activity held by the given InvoiceListCallback,
 * passing false.
 */
package app.oa.listener;

import android.view.View;

public class RefreshClickListener implements View.OnClickListener {

    public final InvoiceListCallback host;

    public RefreshClickListener(InvoiceListCallback host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.activity.query(false);
    }
}
