/*
 * Handles the invoice list response by swapping in the new data, setting which views are shown
 * based on the reported total, and redrawing the list. A missing total counts as "0" and must
 * otherwise parse as an integer.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.InvoiceListActivity;
import com.jalverix.quarolor.oa.bean.MyInvoiceBean;

import app.net.ApiCallback;

public class InvoiceListResultCallback extends ApiCallback<MyInvoiceBean> {
    public final InvoiceListActivity activity;

    public InvoiceListResultCallback(InvoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(MyInvoiceBean data) throws Exception {
        // The old bean's invoice list is cleared before the new bean replaces it.
        if (InvoiceListActivity.getInvoiceBean(activity) != null && InvoiceListActivity.getInvoiceBean(activity).getInvoiceInfo() != null) {
            InvoiceListActivity.getInvoiceBean(activity).getInvoiceInfo().clear();
        }

        InvoiceListActivity.setInvoiceBean(activity, data);
        String size = "0";
        if (data.getTotalSize() != null) {
            size = data.getTotalSize();
        }
        // Ten or more shows the "more" control. Below ten it hides that control and the list, but
        // the next check shows the list again for any total above zero. For example, with 5 the
        // list is hidden here and then made visible.
        if (Integer.parseInt(size) >= 10) {
            activity.moreNvoice.setVisibility(View.VISIBLE);
            InvoiceListActivity.getRecyclerView(activity).setVisibility(View.VISIBLE);
            activity.noNvoiceRl.setVisibility(View.GONE);

        } else {
            activity.moreNvoice.setVisibility(View.GONE);
            InvoiceListActivity.getRecyclerView(activity).setVisibility(View.GONE);
        }
        // A total of zero or less shows both empty-state views and hides the list; otherwise those
        // views are hidden.
        if (Integer.parseInt(size) <= 0) {
            activity.noNvoiceRl.setVisibility(View.VISIBLE);
            InvoiceListActivity.getRecyclerView(activity).setVisibility(View.GONE);
            activity.noDataLl.setVisibility(View.VISIBLE);
        } else {
            activity.noNvoiceRl.setVisibility(View.GONE);
            InvoiceListActivity.getRecyclerView(activity).setVisibility(View.VISIBLE);
            activity.noDataLl.setVisibility(View.GONE);
        }
        InvoiceListActivity.refreshRecyclerView(activity);
    }
}
