/*
 * Binds each conference head item: its background uses the deep color when isSelect is true and
 * the light color otherwise, and its date description and date are written into their text views.
 */
package app.oa.listener;

import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.ConferenceStateActivity;
import com.jalverix.quarolor.oa.bean.conference.OrderConferenceHeadBean;

import java.util.List;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

public class ConferenceStateAdapter extends BaseRecyclerAdapter<OrderConferenceHeadBean> {

    public final ConferenceStateActivity activity;

    public ConferenceStateAdapter(ConferenceStateActivity activity, Context context, List<OrderConferenceHeadBean> dataList, int hotCityLayoutId) {
        super(context, dataList, hotCityLayoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(BaseViewHolder holder, OrderConferenceHeadBean item, int position) {
        // Both branches set a color, so a recycled holder never keeps the previous item's
        // background.
        if (item.isSelect()) {
            holder.findView(R.id.parent).setBackgroundColor(activity.getResources().getColor(R.color.conference_order_deep));
        } else {
            holder.findView(R.id.parent).setBackgroundColor(activity.getResources().getColor(R.color.conference_order_light));
        }
        holder.setText(R.id.date_dec, item.getDate_dec());
        holder.setText(R.id.date, item.getDate());
    }
}
