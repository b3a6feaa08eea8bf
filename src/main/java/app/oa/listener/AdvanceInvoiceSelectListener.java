/*
 * Starts an invoice search in the owning activity, keyed by the bill id of the row whose gf_name
 * text was tapped.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.LinkedAdvanceInvoiceActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.AdvanceInvoiceDetailBean;

public class AdvanceInvoiceSelectListener implements View.OnClickListener {

    public final LinkedAdvanceInvoiceAdapter adapter;
    public final AdvanceInvoiceDetailBean bean;

    public AdvanceInvoiceSelectListener(LinkedAdvanceInvoiceAdapter adapter, AdvanceInvoiceDetailBean bean) {

        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The bean is the one captured when the row was bound, not looked up again at click time.
        adapter.activity.searchInvoices(bean.getBillid());
    }
}
