/*
 * Binds linked-invoice rows. In link mode each row offers a delete button; otherwise it offers a
 * select icon that mirrors the bean's select flag. Each row shows the order amount with a ¥
 * prefix, the sale name and the invoice time. The remark view opens details, and the delete button
 * removes the invoice from the selection.
 */
package app.oa.listener;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.LinkedInvoiceActivity;
import com.jalverix.quarolor.oa.bean.LinkedInvoiceBean;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class LinkedInvoiceAdapter2 extends BaseListAdapter<LinkedInvoiceBean> {
    public final LinkedInvoiceActivity activity;

    public LinkedInvoiceAdapter2(LinkedInvoiceActivity linkedInvoiceActivity, Context context, List list, int i) {
        super(context, list, i);
        this.activity = linkedInvoiceActivity;
    }

    @Override
    public void bindItem(ItemViewHolder itemViewHolder, LinkedInvoiceBean linkedInvoiceBean, int i) {
        // The mode is read on every bind, so calling notifyDataSetChanged after the activity
        // changes mode is enough to swap the delete and select views.
        if (LinkedInvoiceActivity.isLinkMode(this.activity)) {
            itemViewHolder.findView(R.id.delete).setVisibility(View.VISIBLE);
            itemViewHolder.findView(R.id.select).setVisibility(View.GONE);
        } else {
            itemViewHolder.findView(R.id.delete).setVisibility(View.GONE);
            itemViewHolder.findView(R.id.select).setVisibility(View.VISIBLE);
        }
        itemViewHolder.setText(R.id.price, (CharSequence) String.format("¥%s", new Object[]{linkedInvoiceBean.getOrderAmount()}));
        itemViewHolder.setText(R.id.remark, (CharSequence) linkedInvoiceBean.getSaleName());
        itemViewHolder.setText(R.id.date, (CharSequence) linkedInvoiceBean.getInvoiceTime());
        // The icon is set even while it is hidden in link mode, so it is already correct when the
        // mode flips.
        itemViewHolder.setImageResource(R.id.select, linkedInvoiceBean.isSelect() ? R.mipmap.oa_pitch : R.mipmap.oa_tolerant);
        // Fresh listeners are made on each bind, so a recycled row acts on the bean it now shows.
        itemViewHolder.setOnClickListener(R.id.remark, new LinkedInvoiceDetailClickListener(this, linkedInvoiceBean));
        itemViewHolder.setOnClickListener(R.id.delete, new LinkedInvoiceDeleteClickListener(this, linkedInvoiceBean));
    }
}
