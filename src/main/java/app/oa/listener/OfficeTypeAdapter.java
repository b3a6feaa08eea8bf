/*
 * Binds one office-type row of the type picker: the kind name, plus an arrow icon for entries that
 * have children.
 */
package app.oa.listener;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.OfficeTypeSelectAct;
import com.jalverix.quarolor.oa.bean.OfficeTypeBean;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class OfficeTypeAdapter extends BaseListAdapter<OfficeTypeBean.DataBean>{

    public final OfficeTypeSelectAct activity;

    public OfficeTypeAdapter(OfficeTypeSelectAct activity, Context context, List<OfficeTypeBean.DataBean> list, int layoutResId) {
        super(context, list, layoutResId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, OfficeTypeBean.DataBean dataBean, int position) {
        TextView tv_name = (TextView) holder.findView(R.id.name);
        ImageView iv_skip = (ImageView) holder.findView(R.id.iv_office_skip);
        // The arrow appears whenever getChildren() is not null, even if the child list is empty.
        // It is hidden only when it is null.
        iv_skip.setVisibility(dataBean.getChildren() != null ? View.VISIBLE : View.GONE);
        tv_name.setText(dataBean.getCKindname());
    }
}
