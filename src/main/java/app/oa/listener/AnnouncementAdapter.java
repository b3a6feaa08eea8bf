package app.oa.listener;

import android.content.Context;
import android.view.View;

import app.ui.adapter.BaseListAdapter;
import app.util.DateUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.OANoticeItem;
import com.jalverix.quarolor.oa.activity.AnnouncementAct;

import java.util.List;

/**
 * Rows of the announcement list: title, type, date (without the year for this year's notices)
 * and an unread mark; a tap opens the notice.
 */
public class AnnouncementAdapter extends BaseListAdapter<OANoticeItem> {

    public final AnnouncementAct activity;
    public final String currentYear;

    public AnnouncementAdapter(Context context, AnnouncementAct activity, List<OANoticeItem> items, int itemRes, String currentYear) {
        super(context, items, itemRes);
        this.activity = activity;
        this.currentYear = currentYear;
    }

    @Override
    public void bindItem(ItemViewHolder holder, OANoticeItem item, int position) {
        holder.setText(R.id.title, item.getTitle());
        holder.setText(R.id.type, item.getTypeName());
        if (currentYear.equals(DateUtils.formatTime(item.getDtCreateTime(), "yyyy"))) {
            holder.setText(R.id.time, DateUtils.formatTime(item.getDtCreateTime(), "MM月dd日 HH:mm"));
        } else {
            holder.setText(R.id.time, DateUtils.formatTime(item.getDtCreateTime(), "yyyy年MM月dd日"));
        }
        holder.setVisibility(R.id.unread, item.getReadStatue() == 0 ? View.VISIBLE : View.GONE);
        holder.setOnClickListener(R.id.layout, new AnnouncementItemClickListener2(this, item));
    }
}
