/*
 * Removes one invoice from MyInvoiceActivity's filtered selected list when its remove control is
 * tapped. It then redraws the adapter and updates the activity's selected-count text. The
 * invoice's own select flag is left as it is.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.MyInvoiceActivity;
import com.jalverix.quarolor.oa.bean.MyNvoiceBean;

public class InvoiceRemoveClickListener implements View.OnClickListener {

    private final MyInvoiceAdapter adapter;
    private final MyNvoiceBean.InvoiceInfoBean invoice;

    public InvoiceRemoveClickListener(MyInvoiceAdapter adapter, MyNvoiceBean.InvoiceInfoBean invoice) {
        this.adapter = adapter;
        this.invoice = invoice;
    }

    @Override
    public void onClick(View v) {
        MyInvoiceActivity.getFilteredSelectedList(adapter.activity).remove(invoice);
        adapter.notifyDataSetChanged();
        MyInvoiceActivity.refreshSelectedText(adapter.activity);
    }

}
