/*
 * Binds one customer product row: charge end date, an end-date status coloured by its content, the
 * product name with its address label, the address, and a click listener that starts the
 * charge-record screen for that product.
 */
package app.crm.customer.list;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalverix.quarolor.crm.bean.TCusProduct;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusProductFragment;
import com.jalverix.quarolor.R;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class CusProductAdapter extends BaseListAdapter<TCusProduct> {
    public final CusProductFragment fragment;

    public CusProductAdapter(CusProductFragment crm, Context context, List<TCusProduct> list, int resId) {
        super(context, list, resId);
        this.fragment = crm;
    }

    @Override
    public void bindItem(ItemViewHolder itemViewHolder, TCusProduct product, int position) {
        itemViewHolder.setText(R.id.time, product.getCharge_end_date());
        TextView time_state = (TextView) itemViewHolder.findView(com.jalverix.quarolor.R.id.time_state);
        time_state.setText(product.getEndDate());
        // Status text containing the marker string turns red. Any other text, including a null end
        // date, gets crm_textbg, so the colour is set on every bind.
        if (product.getEndDate() != null && product.getEndDate().contains("已到期")) {
            time_state.setTextColor(this.fragment.getResources().getColor(com.jalverix.quarolor.R.color.red));
        } else {
            time_state.setTextColor(this.fragment.getResources().getColor(com.jalverix.quarolor.R.color.crm_textbg));
        }
        // An empty or null address name leaves the product name alone; otherwise it is added in
        // parentheses, so "Purifier" and "Home" give "Purifier(Home)".
        itemViewHolder.setText(com.jalverix.quarolor.R.id.cus_product_name, TextUtils.isEmpty(product.getAddr_name()) ? product.getProduct_name() : String.format("%s(%s)", new Object[]{product.getProduct_name(), product.getAddr_name()}));
        itemViewHolder.setText(com.jalverix.quarolor.R.id.cus_address, product.getAddr());
        itemViewHolder.getItemView().setOnClickListener(new CusProductChargeClickListener(this, product));
    }
}
