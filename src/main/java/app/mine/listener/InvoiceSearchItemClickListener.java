/*
 * Passes the tapped search result's invoice to the search activity's code-based lookup, with the
 * adapter giving access to that activity.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.bean.InvoiceBean;
import com.jalverix.quarolor.mine.activity.InvoiceTitleSearchActivity;

/**
 * item 点击监听
 *
 */
public class InvoiceSearchItemClickListener implements View.OnClickListener {
    /**
     * The bean is fixed at bind time, so the tap always refers to the row's item at that bind.
     */
    public final InvoiceBean bean;
    public final InvoiceSearchAdapter adapter;

    /**
     * item 点击监听
     */
    public InvoiceSearchItemClickListener(InvoiceSearchAdapter invoiceSearchAdapter, InvoiceBean invoiceBean) {
        this.adapter = invoiceSearchAdapter;
        this.bean = invoiceBean;
    }

    @Override
    public void onClick(View v) {
        InvoiceTitleSearchActivity.triggerSearchByCode(adapter.activity, bean);
    }
}
