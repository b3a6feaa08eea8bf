/*
 * Shows each overtime detail row as a shortened time span and an hour count. Each row is wired to
 * an OverTimeEditClickListener that knows the row's position and bean.
 */
package app.oa.listeners;

import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.OWorkDetailItemBean;
import com.jalverix.quarolor.oa.fragment.ApproveWorkFragment;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class ApproveWorkAdapter extends BaseListAdapter<OWorkDetailItemBean> {

    public final ApproveWorkFragment fragment;

    public ApproveWorkAdapter(ApproveWorkFragment approveWorkFragment, Context context, List<OWorkDetailItemBean> list, int itemLayoutRes) {
        super(context, list, itemLayoutRes);
        this.fragment = approveWorkFragment;
    }

    @Override
    public void bindItem(ItemViewHolder itemViewHolder, OWorkDetailItemBean oWorkDetailItemBean, int position) {
        // substring(5) drops the first five characters of each time, so "YYYY-MM-DD HH:mm" becomes
        // "MM-DD HH:mm". The two parts are joined by the literal 至. A time shorter than five
        // characters makes substring throw.
        itemViewHolder.setText(R.id.tv_time, (CharSequence) (oWorkDetailItemBean.getStarttime().substring(5) + "至" + oWorkDetailItemBean.getEndtime().substring(5)));
        itemViewHolder.setText(R.id.overtime_hours, (CharSequence) (oWorkDetailItemBean.getDuration() + "小时"));
        // The listener keeps the adapter, position and bean, so a click acts on the row that was
        // bound at that moment.
        itemViewHolder.getItemView().setOnClickListener(new OverTimeEditClickListener(this, position, oWorkDetailItemBean));
    }
}
