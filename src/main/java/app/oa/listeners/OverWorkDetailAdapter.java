/*
 * Fills each overtime detail row with a 1-based number, start, end, attendance time and duration.
 * When the adapter's scale differs from the value last applied to the holder, it shifts every text
 * view of the row, labels included, from the old scale to the new one. It then records the new
 * scale on the holder.
 */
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

    public OverWorkDetailAdapter(OverWorkDetailFrag overWorkDetailFrag, Context context, List<OWorkDetailItemBean> list, int itemLayoutRes) {
        super(context, list, itemLayoutRes);
        this.fragment = overWorkDetailFrag;
    }

    @Override
    public void bindItem(ItemViewHolder itemViewHolder, OWorkDetailItemBean item, int position) {
        ChangeWordTextView itemNumText = (ChangeWordTextView) itemViewHolder.findView(R.id.item_num);
        // position + 1 makes the numbering start at 1. For example, the third row (position 2)
        // shows 3 in the num_overtime_detail format.
        itemNumText.setText(String.format(this.fragment.getActivity().getResources().getString(R.string.num_overtime_detail), Integer.valueOf(position + 1)));
        ChangeWordTextView startTimeText = (ChangeWordTextView) itemViewHolder.findView(R.id.start_time);
        startTimeText.setText(item.getStarttime());
        ChangeWordTextView endTimeText = (ChangeWordTextView) itemViewHolder.findView(R.id.end_time);
        endTimeText.setText(item.getEndtime());
        ChangeWordTextView durationText = (ChangeWordTextView) itemViewHolder.findView(R.id.overwork_time);
        // The duration is shown with one decimal, for example 2 as "2.0" and 1.5 as "1.5".
        // String.format without a locale uses the default locale, so the separator can be a comma.
        durationText.setText(String.format("%.1f", Float.valueOf(item.getDuration())));
        ChangeWordTextView attendanceTimeText = (ChangeWordTextView) itemViewHolder.findView(R.id.attendance_time);
        attendanceTimeText.setText(item.getAttendanceTime());
        // The label views tv1, tv2, tv3 and tv5 take no data but are scaled with the others, so
        // the whole row stays consistent.
        ChangeWordTextView tv1 = (ChangeWordTextView) itemViewHolder.findView(R.id.tv1);
        ChangeWordTextView tv2 = (ChangeWordTextView) itemViewHolder.findView(R.id.tv2);
        ChangeWordTextView tv3 = (ChangeWordTextView) itemViewHolder.findView(R.id.tv3);
        ChangeWordTextView tv5 = (ChangeWordTextView) itemViewHolder.findView(R.id.tv5);
        // re-apply the text offset only when the holder's value is out of date
        if (itemViewHolder.alpha != this.scale) {
            // onOffset is given both the old and the new value, so each view can shift relative to
            // what was applied before, not from scratch.
            itemNumText.onOffset(itemViewHolder.alpha, this.scale);
            startTimeText.onOffset(itemViewHolder.alpha, this.scale);
            endTimeText.onOffset(itemViewHolder.alpha, this.scale);
            durationText.onOffset(itemViewHolder.alpha, this.scale);
            attendanceTimeText.onOffset(itemViewHolder.alpha, this.scale);
            tv1.onOffset(itemViewHolder.alpha, this.scale);
            tv2.onOffset(itemViewHolder.alpha, this.scale);
            tv3.onOffset(itemViewHolder.alpha, this.scale);
            tv5.onOffset(itemViewHolder.alpha, this.scale);
            // Storing the scale on the holder makes the next bind with the same scale skip the
            // offset. For example, alpha 1.0 with scale 1.2 shifts all nine views once, and alpha
            // becomes 1.2.
            itemViewHolder.alpha = this.scale;
        }
    }
}
