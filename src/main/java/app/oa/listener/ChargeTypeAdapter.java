/*
 * List adapter for charge type choices. Each row shows the bean's cname in R.id.name and shows the
 * R.id.select image only when the bean reports isSelect.
 */
package app.oa.listener;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.ChargeTypeActivity;
import com.jalverix.quarolor.oa.bean.ReiburseNameBean;

import java.util.List;

public class ChargeTypeAdapter extends BaseListAdapter<ReiburseNameBean> {
    public final ChargeTypeActivity activity;

    public ChargeTypeAdapter(ChargeTypeActivity activity, Context context, List<ReiburseNameBean> list, int i) {
        super(context, list, i);
        this.activity = activity;
    }

    @Override
    public void bindItem(BaseListAdapter.ItemViewHolder itemViewHolder, ReiburseNameBean reiburseNameBean, int i) {
        itemViewHolder.setText(R.id.name, reiburseNameBean.getCname());
        ImageView imageView = (ImageView) itemViewHolder.findView(R.id.select);
        // Visibility is set in both branches, so a row view bound again for another item does not
        // keep the previous item's check mark.
        if (reiburseNameBean.isSelect()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
