/*
 * Binds each TCustomerRemark of the remark fragment's list to its row, filling the time, name,
 * remark and annotation text views. It also wires the info button to a RemarkInfoClickListener
 * that opens that remark's detail screen.
 */
package app.crm.customer.list;

import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TCustomerRemark;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusCustomerRemarkFg;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class CustomerRemarkAdapter extends BaseListAdapter<TCustomerRemark> {

    public final CusCustomerRemarkFg fragment;

    public CustomerRemarkAdapter(CusCustomerRemarkFg fragment, Context context, List<TCustomerRemark> items, int layout) {
        super(context, items, layout);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TCustomerRemark item, int position) {

        holder.setText(R.id.tv_time, item.getCreateDate());
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.content, item.getRemark());
        holder.setText(R.id.tv_annotations, item.getAnnotations());
        // A fresh listener on every bind ties the button to this row's current item, so a recycled
        // row never opens an earlier remark.
        holder.setOnClickListener(R.id.btn_info, new RemarkInfoClickListener(this, item));
    }
}
