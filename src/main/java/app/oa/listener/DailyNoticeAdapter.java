/*
 * Binds daily notice items to list rows. The creation time is reformatted, and the title and
 * description are copied over. The content is split on "$$" into a time range and a place, and the
 * range is split on "~". A same-day range shows as one date with a start and end time, with the
 * place in tv_daily_place2; a multi-day range shows both ends, with the place in tv_daily_place.
 * Each bind also attaches a click listener and brings the text views up to the adapter's current
 * scale.
 */
package app.oa.listener;

import android.content.Context;
import android.view.View;

import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.LoadMoreAdapter;
import app.util2.AppUtils;
import app.util.DateUtils;

import com.jalverix.quarolor.oa.activity.DailyNoticeAct;
import com.jalverix.quarolor.oa.bean.DailyNoticeListBean;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.jalverix.quarolor.R;

import java.util.List;

public class DailyNoticeAdapter extends LoadMoreAdapter<DailyNoticeListBean.DailyNoticeItem> {
    public final DailyNoticeAct activity;

    public DailyNoticeAdapter(DailyNoticeAct activity, Context context, List<DailyNoticeListBean.DailyNoticeItem> list, int i) {
        super(context, list, i);
        this.activity = activity;
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, DailyNoticeListBean.DailyNoticeItem dailyNoticeItem, int i) {
        // createTime is parsed to epoch milliseconds and then formatted as "yyyy-MM-dd HH:mm" for
        // the time view.
        long strToLong = DateUtils.parseDateTime(dailyNoticeItem.getCreateTime());
        String formatTime = DateUtils.formatTime(strToLong, "yyyy-MM-dd HH:mm");
        ((ChangeWordTextView) baseViewHolder.findView(R.id.time)).setText(formatTime);
        ((ChangeWordTextView) baseViewHolder.findView(com.jalverix.quarolor.R.id.tv_daily_remine)).setText(dailyNoticeItem.getDescribe());
        ((ChangeWordTextView) baseViewHolder.findView(com.jalverix.quarolor.R.id.tv_daily_title)).setText(dailyNoticeItem.getTitle());
        // There are two place views: tv_daily_place for ranges across days and tv_daily_place2 for
        // same-day ranges. The branches below show at most one of them.
        ChangeWordTextView changeWordTextView = (ChangeWordTextView) baseViewHolder.findView(com.jalverix.quarolor.R.id.tv_daily_place);
        ChangeWordTextView changeWordTextView2 = (ChangeWordTextView) baseViewHolder.findView(com.jalverix.quarolor.R.id.tv_daily_place2);
        // place stays empty when the content has no "$$" or has nothing after it.
        String place = "";
        String content;
        // content is "<time range>$$<place>"
        if (!AppUtils.isEmpty(dailyNoticeItem.getContent()) && dailyNoticeItem.getContent().contains("$$")) {
            // The dollar signs are escaped because split takes a regex. Trailing empty parts are
            // dropped, so "range$$" yields one part, which the length check allows for.
            String[] parts = dailyNoticeItem.getContent().split("\\$\\$");
            content = parts[0];
            if (parts.length > 1) {
                place = parts[1];
            }
        } else {
            // With empty content, split("~") gives a single empty element, so the range branch is
            // skipped and the time view shows an empty string.
            content = "";
        }
        // Content without "~" skips the branch: the text is shown unchanged and both place views
        // keep whatever visibility they already had.
        String[] split = content.split("~");
        if (split.length > 1) {
            String[] startParts = split[0].split(" ");
            String startDay = startParts[0];
            String[] endParts = split[1].split(" ");
            // Same start and end day: "d 09:00~d 11:00" becomes "d 09:00-11:00", with the dashes
            // inside d turned into slashes.
            if (startDay.equals(endParts[0])) {
                content = split[0].replaceAll("-", "/") + "-" + endParts[1];
                if (!AppUtils.isEmpty(place)) {
                    changeWordTextView2.setVisibility(View.VISIBLE);
                    changeWordTextView.setVisibility(View.GONE);
                    changeWordTextView2.setText(place);
                } else {
                    changeWordTextView2.setVisibility(View.GONE);
                    changeWordTextView.setVisibility(View.GONE);
                }
            } else {
                // Different days: both ends keep their times, the dashes become slashes, and the
                // two ends are joined with " ~ ".
                content = split[0].replaceAll("-", "/") + " ~ " + split[1].replaceAll("-", "/");
                if (!AppUtils.isEmpty(place)) {
                    changeWordTextView.setVisibility(View.VISIBLE);
                    changeWordTextView2.setVisibility(View.GONE);
                    changeWordTextView.setText(place);
                } else {
                    changeWordTextView2.setVisibility(View.GONE);
                    changeWordTextView.setVisibility(View.GONE);
                }
            }
        }
        ((ChangeWordTextView) baseViewHolder.findView(com.jalverix.quarolor.R.id.tv_daily_time)).setText(content);
        // A fresh click listener is attached on every bind, carrying this adapter and the item now
        // in the row.
        baseViewHolder.findView(com.jalverix.quarolor.R.id.layout).setOnClickListener(new DailyNoticeItemClickListener(this, dailyNoticeItem));
        // The holder's alpha records the scale last applied to that row. The text views are offset
        // from that old value to the current scale only when the two differ.
        if (baseViewHolder.alpha != this.scale) {
            ((ChangeWordTextView) baseViewHolder.findView(R.id.time)).onOffset(baseViewHolder.alpha, this.scale);
            ((ChangeWordTextView) baseViewHolder.findView(com.jalverix.quarolor.R.id.tv_daily_remine)).onOffset(baseViewHolder.alpha, this.scale);
            ((ChangeWordTextView) baseViewHolder.findView(com.jalverix.quarolor.R.id.tv_daily_title)).onOffset(baseViewHolder.alpha, this.scale);
            ((ChangeWordTextView) baseViewHolder.findView(com.jalverix.quarolor.R.id.tv_daily_place)).onOffset(baseViewHolder.alpha, this.scale);
            ((ChangeWordTextView) baseViewHolder.findView(com.jalverix.quarolor.R.id.tv_daily_time)).onOffset(baseViewHolder.alpha, this.scale);
            ((ChangeWordTextView) baseViewHolder.findView(com.jalverix.quarolor.R.id.rl_detail)).onOffset(baseViewHolder.alpha, this.scale);
            // Storing the current scale means later binds at the same scale skip the offset calls.
            baseViewHolder.alpha = this.scale;
        }
    }
}
