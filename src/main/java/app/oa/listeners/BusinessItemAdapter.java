/*
 * Binds one travel-detail row per BusinessItem: departure and arrival city names, start and end
 * times, the item's description and a numbered heading. Each bind also brings every text view's
 * scaling up to the adapter's current scale, so recycled rows follow scale changes made after they
 * were first drawn.
 */
package app.oa.listeners;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.entrydetail.BusinessItem;
import com.jalverix.quarolor.oa.fragment.BusinessDetailFrag;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class BusinessItemAdapter extends BaseListAdapter<BusinessItem> {

    public final BusinessDetailFrag fragment;
    public BusinessItemAdapter(BusinessDetailFrag fragment, Context context, List<BusinessItem> dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder viewHolder, BusinessItem item, int position) {
        // Despite their names, the two date views receive the departure and arrival city names;
        // the two time views receive the raw start and end time strings.
        ChangeWordTextView date1Tv = (ChangeWordTextView) viewHolder.findView(R.id.leavefor_city);
        ChangeWordTextView date2Tv = (ChangeWordTextView) viewHolder.findView(R.id.arrive_city);
        ChangeWordTextView time1Tv = (ChangeWordTextView) viewHolder.findView(R.id.leavefor_time);// 开始时间
        ChangeWordTextView time2Tv = (ChangeWordTextView) viewHolder.findView(R.id.arrive_time);
        ChangeWordTextView typeTv = (ChangeWordTextView) viewHolder.findView(R.id.transport);// 交通工具
        ChangeWordTextView countTv = (ChangeWordTextView) viewHolder.findView(R.id.oa_leave_count);// 差旅明细1
        date1Tv.setText(item.getLeaveForCity().getName());
        date2Tv.setText(item.getArriveCity().getName());
        time1Tv.setText(item.getStartTime());
        time2Tv.setText(item.getEndTime());
        typeTv.setText(item.getDescrible());
        // The heading number is one-based: position 0 shows 1, position 2 shows 3.
        countTv.setText(String.format("差旅明细%d", position + 1));

        ChangeWordTextView label1Tv = (ChangeWordTextView) viewHolder.findView(R.id.tv1);
        ChangeWordTextView label2Tv = (ChangeWordTextView) viewHolder.findView(R.id.tv2);
        ChangeWordTextView label3Tv = (ChangeWordTextView) viewHolder.findView(R.id.tv3);
        ChangeWordTextView label4Tv = (ChangeWordTextView) viewHolder.findView(R.id.tv4);
        ChangeWordTextView label5Tv = (ChangeWordTextView) viewHolder.findView(R.id.tv5);

        // The divider line is hidden only on the first row; both branches are needed because a
        // recycled holder may still carry the other state.
        if (0 == position) {
            viewHolder.findView(R.id.line).setVisibility(View.GONE);
        } else {
            viewHolder.findView(R.id.line).setVisibility(View.VISIBLE);
        }

        // The holder stores in alpha the scale it was last adjusted to. Every text view, the five
        // labels included, is moved by onOffset from that old value to the current scale, and then
        // the holder records scale. A rebind at an unchanged scale therefore skips all eleven
        // calls.
        if (viewHolder.alpha != scale) {
            date1Tv.onOffset(viewHolder.alpha, scale);
            date2Tv.onOffset(viewHolder.alpha, scale);
            time1Tv.onOffset(viewHolder.alpha, scale);
            time2Tv.onOffset(viewHolder.alpha, scale);
            typeTv.onOffset(viewHolder.alpha, scale);
            countTv.onOffset(viewHolder.alpha, scale);
            label1Tv.onOffset(viewHolder.alpha, scale);
            label2Tv.onOffset(viewHolder.alpha, scale);
            label3Tv.onOffset(viewHolder.alpha, scale);
            label4Tv.onOffset(viewHolder.alpha, scale);
            label5Tv.onOffset(viewHolder.alpha, scale);

            viewHolder.alpha = scale;
        }
    }
}
