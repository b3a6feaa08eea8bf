/*
 * A click opens InvoiceDetailActivity for the bound invoice's getFpqqlsh value, with an empty
 * string and 0 as the other arguments, starting it from the adapter's activity.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.InvoiceDetailActivity;
import com.jalverix.quarolor.oa.bean.MyInvoiceBean;

public class InvoiceItemClickListener implements View.OnClickListener {

    public final InvoiceListAdapter holder;
    public final MyInvoiceBean.InvoiceInfoBean invoice;

    public InvoiceItemClickListener(InvoiceListAdapter holder, MyInvoiceBean.InvoiceInfoBean invoice) {
        this.holder = holder;
        this.invoice = invoice;
    }

    @Override
    public void onClick(View v) {
        holder.activity.startActivity(InvoiceDetailActivity.createIntent(holder.activity, invoice.getFpqqlsh(), "", 0));
    }
}
