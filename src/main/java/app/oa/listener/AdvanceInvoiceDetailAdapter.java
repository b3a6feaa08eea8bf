/*
 * Binds one advance-invoice detail row of a list that owns an invoice-detail screen. For each row
 * it writes the amount, invoice number, invoice-type label and the buyer name. It hides the delete
 * and select icons, so rows can only be read.
 */
package app.oa.listener;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.AdInvoiceDetailListActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.AdvanceInvoiceDetailBean;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class AdvanceInvoiceDetailAdapter extends BaseListAdapter<AdvanceInvoiceDetailBean>{

    public final AdInvoiceDetailListActivity activity;

    public AdvanceInvoiceDetailAdapter(AdInvoiceDetailListActivity activity, Context context, List<AdvanceInvoiceDetailBean> list, int layoutResId) {
        super(context, list, layoutResId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, AdvanceInvoiceDetailBean invoiceDetailBean, int position) {
        // The amount is shown as a "¥" prefix followed by whatever string form getAmout() yields,
        // with no rounding or number formatting.
        holder.setText(R.id.invoice_money, String.format("%s%s", "¥", invoiceDetailBean.getAmout()));
        holder.setText(R.id.invoice_code, invoiceDetailBean.getNumber());
        // The bill type counts from 1 while the array counts from 0, so a bill type of 1 shows the
        // first label and 3 shows the third. A bill type of 0 would give index -1 and throw.
        holder.setText(R.id.type, AdInvoiceDetailListActivity.getInvoiceTypes(activity)[invoiceDetailBean.getBullType() - 1]);
        holder.setText(R.id.gf_name, invoiceDetailBean.getGfName());
        // These icons are hidden on every bind, so a recycled row never keeps a delete or select
        // icon.
        holder.findView(R.id.delete).setVisibility(View.GONE);
        holder.findView(R.id.select).setVisibility(View.GONE);
    }
}
