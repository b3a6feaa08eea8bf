/*
 * Binds linked-process rows for LinkedPInFromDetailActivity. Each row shows the remark, a
 * shortened employee name joined with the type text, and the bill code, and the select control is
 * hidden. Tapping the type text opens that process through LinkedProcessClickListener. Row text is
 * rescaled only when the adapter's scale has changed.
 */
package app.oa.listener;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.LinkedPInFromDetailActivity;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

import java.util.List;

public class LinkedProcessAdapter2 extends BaseListAdapter<LinkedProcessBean> {
    public final LinkedPInFromDetailActivity activity;

    public LinkedProcessAdapter2(LinkedPInFromDetailActivity activity, Context context, List items, int itemLayout) {
        super(context, items, itemLayout);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, LinkedProcessBean item, int position) {
        ChangeWordTextView remark = (ChangeWordTextView) holder.findView(R.id.remark);
        remark.setText(item.getCRemark());

        ChangeWordTextView type = (ChangeWordTextView) holder.findView(R.id.type);
        String nameTxt = item.getEmployeeName();
        // A name longer than 10 characters keeps its first 10 plus "...", so a 14-character name
        // shows as 13 characters. Empty names are left as they are.
        if (!AppUtils.isEmpty(nameTxt) && nameTxt.length() > 10) {
            nameTxt = nameTxt.substring(0, 10) + "...";
        }
        // String.format prints a null name or type as "null".
        type.setText(String.format("%s%s", nameTxt, item.getTypeStr()));

        ChangeWordTextView orderNum = (ChangeWordTextView) holder.findView(R.id.orderNum);
        orderNum.setText(item.getCBillCode());

        holder.findView(R.id.select).setVisibility(View.GONE);

        // A fresh listener holding this row's bean is set on each bind, so a recycled row opens
        // its current item.
        type.setOnClickListener(new LinkedProcessClickListener(this, item));
        // holder.alpha records the scale last applied to this row. onOffset runs only when the
        // scale differs, and then only once per change.
        if (holder.alpha != this.scale) {
            remark.onOffset(holder.alpha, this.scale);
            type.onOffset(holder.alpha, this.scale);
            holder.alpha = this.scale;
        }
    }
}
