/*
 * Handles a tap on the conference date header: it marks only the tapped day as selected, redraws
 * the header and queries conference states for that date.
 */
package app.oa.listener;

import app.ui.adapter.BaseRecyclerAdapter;
import app.util.DateUtils;

import com.jalverix.quarolor.oa.activity.ConferenceStateActivity;
import com.jalverix.quarolor.oa.bean.conference.OrderConferenceHeadBean;

import java.util.Calendar;
import java.util.List;

public class ConferenceDateSelectListener implements BaseRecyclerAdapter.ItemClickListener<OrderConferenceHeadBean> {
    public final ConferenceStateActivity activity;

    public ConferenceDateSelectListener(ConferenceStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, OrderConferenceHeadBean item, List<OrderConferenceHeadBean> list) {
        // Clearing every flag first keeps exactly one header item selected.
        for (OrderConferenceHeadBean bean : list) {
            bean.setSelect(false);
        }
         item.setSelect(true);
        ConferenceStateActivity.getHeadAdapter(activity).notifyDataSetChanged();
        Calendar calendar = Calendar.getInstance();
        // The position is a day offset from today. Position 0 queries today, and position 2
        // queries the date two days ahead, formatted as yyyy-MM-dd.
        calendar.add(Calendar.DAY_OF_YEAR, position);
        ConferenceStateActivity.queryConferenceState(activity, DateUtils.formatTime(calendar.getTimeInMillis(), "yyyy-MM-dd"), false);
    }
}
