/*
 * Click handler for a linked invoice row that opens the invoice detail screen for that row's bean,
 * using the adapter's activity as the context.
 */
package app.oa.listener;

import android.app.Activity;
import android.view.View;

import com.jalverix.quarolor.oa.activity.InvoiceDetailActivity;
import com.jalverix.quarolor.oa.bean.LinkedInvoiceBean;

public class LinkedInvoiceDetailClickListener implements View.OnClickListener {
    public final LinkedInvoiceAdapter2 host;
    public final LinkedInvoiceBean bean;
    public LinkedInvoiceDetailClickListener(LinkedInvoiceAdapter2 host, LinkedInvoiceBean bean){
        this.host = host;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Activity activity = host.activity;
        // Passes the bean's fpqqlsh value, an empty string and 1 to createIntent.
        activity.startActivity(InvoiceDetailActivity.createIntent(activity,bean.getFpqqlsh(),"",1));
    }
}
