/*
 * Per-row click handler created by MyInvoiceAdapter for one invoice; it opens
 * InvoiceDetailActivity for that invoice's getFpqqlsh value, started from the adapter's
 * MyInvoiceActivity.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.InvoiceDetailActivity;
import com.jalverix.quarolor.oa.activity.MyInvoiceActivity;
import com.jalverix.quarolor.oa.bean.MyNvoiceBean;

public class InvoiceDetailClickListener implements View.OnClickListener {
    public final MyNvoiceBean.InvoiceInfoBean invoiceInfo;

    public InvoiceDetailClickListener(MyInvoiceAdapter owner, MyNvoiceBean.InvoiceInfoBean invoiceInfo) {
        this.owner = owner;
        this.invoiceInfo = invoiceInfo;
    }
    public final MyInvoiceAdapter owner;

    @Override
    public void onClick(View v) {
        // The intent uses the activity's context, and the two remaining createIntent arguments are
        // fixed at "" and 0.
        owner.activity.startActivity(InvoiceDetailActivity.createIntent(MyInvoiceActivity.getContext(owner.activity),
                invoiceInfo.getFpqqlsh(),"",0));
    }
}
