/*
 * Binds meetings into a paged list for MeetingListFragment. Each row gets a ring and date colors
 * chosen by the fragment's mode, and the meeting date split into two texts by the fragment's
 * patterns. The theme shows the search keyword highlighted when one is set, and the row also gets
 * the organizer, the start and end time, the place, and a click listener that opens the meeting's
 * details.
 */
package app.oa.listeners;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.conference.MeetingListItem;
import com.jalverix.quarolor.oa.fragment.MeetingListFragment;

import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.LoadMoreAdapter;
import app.util.DateUtils;

import java.util.List;

public class MeetingListAdapter extends LoadMoreAdapter<MeetingListItem> {

    /**
     * Source of the mode, date patterns, keyword and resources; MeetingItemClickListener also
     * reads it to start the detail screen.
     */
    public final MeetingListFragment fragment;

    public MeetingListAdapter(MeetingListFragment fragment, Context appContext, List<MeetingListItem> items, int itemLayout) {
        super(appContext, items, itemLayout);
        this.fragment = fragment;
    }

    /**
     * Called for each row as it is shown; every text and the click listener are written on each
     * call, and the time line reads like 09:00-10:30, from the start and end times formatted as
     * HH:mm.
     */
    @Override
    public void bindItem(BaseViewHolder holder, MeetingListItem item, int position) {
            RelativeLayout mRLayout = (RelativeLayout) holder.findView(R.id.rl_left);
            TextView tv_date_d = (TextView) holder.findView(R.id.tv_date_d);
            TextView tv_date_md = (TextView) holder.findView(R.id.tv_date_md);
            TextView tv_meet_name = (TextView) holder.findView(R.id.tv_meet_name);
            // Mode "0" gives the orange ring and active color, and "1" the gray ring and gray
            // text; any other value sets neither, so a recycled view keeps the colors its last
            // bind left.
            switch (MeetingListFragment.getMode(fragment)) {
                case "0":
                    mRLayout.setBackgroundResource(R.drawable.ring_orange_oameet);
                    tv_date_d.setTextColor(fragment.getResources().getColor(R.color.oa_home_topbar_font_active));
                    tv_date_md.setTextColor(fragment.getResources().getColor(R.color.oa_home_topbar_font_active));
                    break;
                case "1":
                    mRLayout.setBackgroundResource(R.drawable.ring_gray_oameet);
                    tv_date_d.setTextColor(fragment.getResources().getColor(R.color.oa_font_gray));
                    tv_date_md.setTextColor(fragment.getResources().getColor(R.color.oa_font_gray));
                    break;
            }
            // Both date texts come from the same meeting date and differ only in using dayPattern
            // or monthDayPattern.
            tv_date_d.setText(DateUtils.formatTime(item.getMeetingDate(), fragment.dayPattern));
            tv_date_md.setText(DateUtils.formatTime(item.getMeetingDate(), fragment.monthDayPattern));
            //主题    关键字变色 不为空的时候
            tv_meet_name.setText(MeetingListFragment.getKeyword(fragment).isEmpty() ? item.getMeetingTheme() :
                    MeetingListFragment.highlightKeyword(fragment, item.getMeetingTheme(), MeetingListFragment.getKeyword(fragment)));

            //发起人
            holder.setText(R.id.tv_meet_per, (CharSequence) String.format("发起人： %s", item.getEmployeeName()));
            //time
            holder.setText(R.id.tv_meet_time, (CharSequence) String.format("%s-%s", DateUtils.formatTime(item.getDtOrderStarttime(), "HH:mm"), DateUtils.formatTime(item.getDtOrderEndtime(), "HH:mm")));
            //地址
            holder.setText(R.id.tv_meet_place, (CharSequence) item.getName());
            //item 点击事件
            holder.findView(R.id.parent).setOnClickListener(new MeetingItemClickListener(this, item));
    }
}
