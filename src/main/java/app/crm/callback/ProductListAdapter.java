/*
 * List adapter for the product rows in the work info's expire list. Each row shows the product
 * name and charge end date, in red when the expire state is 2 and in the default value colour
 * otherwise. It also shows a selected icon when its position equals the screen's top hint sign,
 * and an unselected icon otherwise.
 */
package app.crm.callback;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.ProductLIstAct;
import com.jalverix.quarolor.crm.bean.TWorkInfo;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class ProductListAdapter extends BaseListAdapter<TWorkInfo.DataBean.ExpireListBean> {
    public final ProductLIstAct activity;

    /**
     * {@link ProductListAdapter} 的构造子
     *
     * @param activity
     * @param context
     * @param items
     * @param layoutId
     */
    public ProductListAdapter(ProductLIstAct activity, Context context, List<TWorkInfo.DataBean.ExpireListBean> items, int layoutId) {
        super(context, items, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(BaseListAdapter.ItemViewHolder holder,
                        TWorkInfo.DataBean.ExpireListBean data, int position) {

        TextView name = (TextView) holder.findView(R.id.name);
        TextView time = (TextView) holder.findView(R.id.time);
        name.setText(data.getProduct_name());
        time.setText(data.getCharge_end_date());
        // Both branches set both colours because list rows are reused; without the else branch a
        // row could keep the red of a row shown there before.
        if (data.getExpire_state() == 2) {
            name.setTextColor(activity.getResources().getColor(R.color.crm_red));
            time.setTextColor(activity.getResources().getColor(R.color.crm_red));
        } else {
            name.setTextColor(activity.getResources().getColor(R.color.default_value_color));
            time.setTextColor(activity.getResources().getColor(R.color.default_value_color));
        }
        ImageView iv = (ImageView) holder.findView(R.id.iv_left);
        // Only the row at the hint position gets the selected icon; a hint value outside
        // 0..count-1 leaves every row unselected.
        iv.setImageResource(ProductLIstAct.getTopHintSign(activity) == position ?
                R.mipmap.crm_selected : R.mipmap.crm_unselect);
    }
}
