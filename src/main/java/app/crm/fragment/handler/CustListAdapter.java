/*
 * Binds customer list rows for the customer page. Each row shows a TcustList's name, address, date
 * and scale name, and a tap opens that customer.
 */
package app.crm.fragment.handler;

import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TcustList;
import com.jalverix.quarolor.crm.fragment.CustPageFragment;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class CustListAdapter extends BaseListAdapter<TcustList>
{
    public final CustPageFragment fragment;

    public CustListAdapter(CustPageFragment fragment, Context context, List<TcustList> datas, int layoutResId)
    {
        super(context, datas, layoutResId);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder viewHolder, TcustList item, int position)
    {
        viewHolder.setText(R.id.tv_name, item.getCust_name());
        viewHolder.setText(R.id.address, item.getAddr());
        viewHolder.setText(R.id.crm_cust_time, item.getDis_date());
        viewHolder.setText(R.id.tv_cust_scale, item.getCust_scale_name());
        // A new listener is set on every bind, so a tap on the row always refers to the item bound
        // to it last, even when the row view is reused for another position.
        viewHolder.getItemView().setOnClickListener(new CustomerItemClickListener(this, item));
    }
}
