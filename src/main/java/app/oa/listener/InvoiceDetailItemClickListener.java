/*
 * Opens details for a tapped invoice row. The row position indexes the activity's selected list
 * directly, and that entry's bill id goes to requestDetailsFor, so the list must keep the same
 * order as the adapter's rows.
 */
package app.oa.listener;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.oa.activity.AdInvoiceDetailListActivity;

public class InvoiceDetailItemClickListener implements AdapterView.OnItemClickListener {

    public final AdInvoiceDetailListActivity activity;

    public InvoiceDetailItemClickListener(AdInvoiceDetailListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AdInvoiceDetailListActivity.requestDetailsFor(activity,
                AdInvoiceDetailListActivity.getSelectedList(activity).get(position).getBillid());
    }
}
