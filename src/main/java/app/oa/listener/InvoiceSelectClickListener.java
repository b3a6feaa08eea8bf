/*
 * Toggles selection of an invoice in MyInvoiceActivity, accepting only invoices whose
 * reimbursement status is "0" and capping the selected list at 10. Deselecting clears the flag on
 * the invoice list entry at this row's position and removes the invoice from the selected list.
 * Selecting sets the flag on both the bean and that entry and adds the bean. Refused taps show a
 * toast about the ten-invoice limit.
 */
package app.oa.listener;

import android.view.View;
import android.widget.Toast;

import com.jalverix.quarolor.oa.activity.MyInvoiceActivity;
import com.jalverix.quarolor.oa.bean.MyNvoiceBean;

public class InvoiceSelectClickListener implements View.OnClickListener {

    private final MyInvoiceAdapter adapter;
    private final MyNvoiceBean.InvoiceInfoBean invoice;
    private final int position;

    public InvoiceSelectClickListener(MyInvoiceAdapter adapter, MyNvoiceBean.InvoiceInfoBean invoice, int position) {
        this.adapter = adapter;
        this.invoice = invoice;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // An already selected invoice can always be deselected at the cap. For example, with 10
        // selected, tapping an unselected invoice is refused but tapping a selected one goes
        // through. A status other than "0" also takes the toast branch.
        if ("0".equals(invoice.getReimbursementStatus())
                && (MyInvoiceActivity.getSelectedList(adapter.activity).size() < 10 || invoice.isSelect())) {
            if (invoice.isSelect()) {
                MyInvoiceActivity.getInvoiceList(adapter.activity).get(position).setSelect(false);
                MyInvoiceActivity.getSelectedList(adapter.activity).remove(invoice);
                adapter.notifyDataSetChanged();
                MyInvoiceActivity.refreshSelectedText(adapter.activity);
            } else {
                invoice.setSelect(true);
                MyInvoiceActivity.getInvoiceList(adapter.activity).get(position).setSelect(true);
                MyInvoiceActivity.getSelectedList(adapter.activity).add(invoice);
                MyInvoiceActivity.refreshSelectedText(adapter.activity);
                adapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(adapter.activity, "最多可选10张发票", Toast.LENGTH_SHORT).show();
        }
    }

}
