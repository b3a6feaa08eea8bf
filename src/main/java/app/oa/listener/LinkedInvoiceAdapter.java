/*
 * Binds one linked-invoice row on the linked-invoices screen. It writes the order amount with a
 * "¥" prefix, the seller name and the invoice time into the row's text views.
 */
package app.oa.listener;

import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.LinkedIInFromDetailActivity;
import com.jalverix.quarolor.oa.bean.LinkedInvoiceBean;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class LinkedInvoiceAdapter extends BaseListAdapter<LinkedInvoiceBean>{

    public final LinkedIInFromDetailActivity activity;
    public LinkedInvoiceAdapter(LinkedIInFromDetailActivity activity, Context context, List<LinkedInvoiceBean> list, int layoutResId) {
        super(context, list, layoutResId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, LinkedInvoiceBean linkedInvoiceBean, int position) {
        // The amount is put into the string as it is, so a value of 12.5 shows as "¥12.5" with no
        // two-decimal padding.
        holder.setText(R.id.declare_money, String.format("¥%s", linkedInvoiceBean.getOrderAmount()));
        holder.setText(R.id.commercial_name, linkedInvoiceBean.getSaleName());
        holder.setText(R.id.declare_date, linkedInvoiceBean.getInvoiceTime());
    }
}
