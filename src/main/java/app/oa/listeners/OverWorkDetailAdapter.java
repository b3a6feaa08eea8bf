package app.oa.listeners;

import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.OWorkDetailItemBean;
import com.jalverix.quarolor.oa.fragment.OverWorkDetailFrag;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class OverWorkDetailAdapter extends BaseListAdapter<OWorkDetailItemBean> {

    public final OverWorkDetailFrag fragment;

    public OverWorkDetailAdapter(OverWorkDetailFrag overWorkDetailFrag, Context context, List<OWorkDetailItemBean> list, int i) {
        super(context, list, i);
        this.fragment = overWorkDetailFrag;
    }

    @Override
    public void bindItem(ItemViewHolder itemViewHolder, OWorkDetailItemBean oWorkDetailItemBean, int i) {
        ChangeWordTextView changeWordTextView = (ChangeWordTextView) itemViewHolder.findView(R.id.item_num);
        // Row numbers shown to the user are 1-based: position 0 is shown as 1.
        changeWordTextView.setText(String.format(this.fragment.getActivity().getResources().getString(R.string.num_overtime_detail), Integer.valueOf(i + 1)));
        ChangeWordTextView changeWordTextView2 = (ChangeWordTextView) itemViewHolder.findView(R.id.start_time);
        changeWordTextView2.setText(oWorkDetailItemBean.getStarttime());
        ChangeWordTextView changeWordTextView3 = (ChangeWordTextView) itemViewHolder.findView(R.id.end_time);
        changeWordTextView3.setText(oWorkDetailItemBean.getEndtime());
        ChangeWordTextView changeWordTextView4 = (ChangeWordTextView) itemViewHolder.findView(R.id.overwork_time);
        // The duration is shown with one decimal place, e.g. 3 shows as "3.0" and 2.5 as "2.5".
        changeWordTextView4.setText(String.format("%.1f", Float.valueOf(oWorkDetailItemBean.getDuration())));
        ChangeWordTextView changeWordTextView5 = (ChangeWordTextView) itemViewHolder.findView(R.id.attendance_time);
        changeWordTextView5.setText(oWorkDetailItemBean.getAttendanceTime());
        ChangeWordTextView changeWordTextView6 = (ChangeWordTextView) itemViewHolder.findView(R.id.tv1);
        ChangeWordTextView changeWordTextView7 = (ChangeWordTextView) itemViewHolder.findView(R.id.tv2);
        ChangeWordTextView changeWordTextView8 = (ChangeWordTextView) itemViewHolder.findView(R.id.tv3);
        // holder.alpha records the scale last applied to this row's text views. scale is the
        // adapter's current value, so recycled rows bound at an older scale get re-offset.
        ChangeWordTextView changeWordTextView9 = (ChangeWordTextView) itemViewHolder.findView(R.id.tv5);
        // re-apply the text offset only when the holder's value is out of date
        if (itemViewHolder.alpha != this.scale) {
            // Every text view in the row must be offset from the same old value to the same new
            // value, or the row would show mixed sizes.
            changeWordTextView.onOffset(itemViewHolder.alpha, this.scale);
            changeWordTextView2.onOffset(itemViewHolder.alpha, this.scale);
            changeWordTextView3.onOffset(itemViewHolder.alpha, this.scale);
            changeWordTextView4.onOffset(itemViewHolder.alpha, this.scale);
            changeWordTextView5.onOffset(itemViewHolder.alpha, this.scale);
            changeWordTextView6.onOffset(itemViewHolder.alpha, this.scale);
            changeWordTextView7.onOffset(itemViewHolder.alpha, this.scale);
            changeWordTextView8.onOffset(itemViewHolder.alpha, this.scale);
            changeWordTextView9.onOffset(itemViewHolder.alpha, this.scale);
            // Storing the new scale after the offsets makes later binds at the same scale skip
            // this block.
            itemViewHolder.alpha = this.scale;
        }
    }
}
