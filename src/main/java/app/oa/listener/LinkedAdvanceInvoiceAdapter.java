/*
 * Binds each advance invoice row: the formatted amount, number, type name and gfName, then shows
 * either the delete or the select control depending on the activity's link mode. Taps on gfName
 * start a search and taps on delete remove the invoice from the selection, both through listeners
 * that hold this adapter and the row's bean.
 */
package app.oa.listener;

import android.content.Context;
import android.view.View;

import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.LinkedAdvanceInvoiceActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.AdvanceInvoiceDetailBean;

import java.text.DecimalFormat;
import java.util.List;

public class LinkedAdvanceInvoiceAdapter extends BaseListAdapter<AdvanceInvoiceDetailBean> {

    public final LinkedAdvanceInvoiceActivity activity;

    public LinkedAdvanceInvoiceAdapter(LinkedAdvanceInvoiceActivity activity, Context context, List<AdvanceInvoiceDetailBean> models, int layoutId) {
        super(context, models, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, AdvanceInvoiceDetailBean model, int position) {
        DecimalFormat decimalFormat1 = new DecimalFormat(".0#");
        // getAmout must parse as a double, or a NumberFormatException is thrown. Example: 12.5
        // shows as "¥12.50" and 0.5 as "¥0.50".
        holder.setText(R.id.invoice_money, String.format("%s%s", "¥", new DecimalFormat("0.00").format(Double.parseDouble(model.getAmout()))));
        holder.setText(R.id.invoice_code, model.getNumber());
        // getBullType is 1-based: type 1 shows names[0], and a value of 0 or above the array
        // length throws an index exception.
        holder.setText(R.id.type, LinkedAdvanceInvoiceActivity.getInvoiceTypeNames(activity)[model.getBullType() - 1]);
        holder.setText(R.id.gf_name, model.getGfName());
        // In link mode only delete is shown; otherwise only the select image, whose icon follows
        // isSelect.
        if (LinkedAdvanceInvoiceActivity.isLinkMode(activity)) {
            holder.findView(R.id.delete).setVisibility(View.VISIBLE);
            holder.findView(R.id.select).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.delete).setVisibility(View.GONE);
            holder.findView(R.id.select).setVisibility(View.VISIBLE);
        }
        holder.setImageResource(R.id.select, model.isSelect() ? R.mipmap.oa_pitch : R.mipmap.oa_tolerant);
        // New listeners are made on every bind so each one holds the bean of the row currently
        // shown.
        holder.setOnClickListener(R.id.gf_name, new AdvanceInvoiceSelectListener(this, model));
        holder.setOnClickListener(R.id.delete, new AdvanceInvoiceDeleteListener(this, model));
    }
}
