/*
 * Binds each detail line of an installation list to a row: name, article number, SKU label and
 * quantity text, plus a checkmark icon showing whether the line is marked for setup.
 */
package app.crm.callback;

import android.content.Context;
import android.widget.ImageView;

import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CanInstallListAct;
import com.jalverix.quarolor.crm.bean.TSkEditInfo;

import java.util.List;

public class CanInstallAdapter extends BaseListAdapter<TSkEditInfo.DataBean.DetailListBean> {

    public final CanInstallListAct activity;

    public CanInstallAdapter(CanInstallListAct activity, Context context, List<TSkEditInfo.DataBean.DetailListBean> objects, int itemResourceId) {
        super(context, objects, itemResourceId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TSkEditInfo.DataBean.DetailListBean item, int position) {
        holder.setText(R.id.tv_name, item.getArticle_name());
        holder.setText(R.id.tv_bill_id, item.getArticle_no());
        holder.setText(R.id.tv_is_sku_name, item.getIs_sku_name());
        // The quantity is prefixed with the label 数量, so a num of 5 displays as 数量5.
        holder.setText(R.id.tv_num, String.format("数量%s", item.getNum()));

        ImageView iv = (ImageView) holder.findView(com.jalverix.quarolor.R.id.iv);
        // Only an is_setup value of 1 counts as selected; 0 or any other value shows the
        // unselected icon.
        if (item.getIs_setup() == 1) {
            iv.setImageResource(R.mipmap.crm_selected);
        } else {
            iv.setImageResource(R.mipmap.crm_unselect);
        }

    }
}
