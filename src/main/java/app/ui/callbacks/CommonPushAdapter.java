/*
 * Binds push notification entries to list rows for CommonPushActivity, using that activity's date
 * formats to render each entry's creation time. The raw time string is parsed with the activity's
 * date-time format. It is then re-formatted in short form when the string begins with the current
 * year, and in the full date form otherwise. Rows with a link become clickable and get a link
 * listener; rows without one are made non-clickable.
 */
package app.ui.callbacks;

import android.content.Context;

import com.jalverix.quarolor.im.bean.CommonPushBean;
import com.jalverix.quarolor.im.ui.activity.CommonPushActivity;
import com.jalverix.quarolor.R;

import app.ui.adapter.BaseListAdapter;
import app.util.text.StringUtils;

import java.util.Date;
import java.util.List;

public class CommonPushAdapter extends BaseListAdapter<CommonPushBean> {
    public final CommonPushActivity activity;

    public CommonPushAdapter(CommonPushActivity activity, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder viewHolder, CommonPushBean item, int position) {
        viewHolder.setText(R.id.title, item.getTitle());
        viewHolder.setText(com.jalverix.quarolor.R.id.remark, item.getMemo());

        String time = "";
        try {
            // Any parse failure is only logged and leaves time empty, and the finally block still
            // writes the label, so a bad timestamp shows a blank time.
            Date date = activity.dateTimeFormat.parse(item.createtime);
            long ts = date.getTime();

            // Entries from the current year are shown in the short format
            if (item.createtime.startsWith(String.valueOf(CommonPushActivity.getYear(activity)))) {
                time = activity.shortDateFormat.format(new Date(ts));
            } else {
                time = activity.dateFormat.format(new Date(ts));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            viewHolder.setText(R.id.time, time);
        }

        if (StringUtils.isEmpty(item.link)) {
            viewHolder.findView(com.jalverix.quarolor.R.id.layout).setClickable(false);
        } else {
            viewHolder.findView(com.jalverix.quarolor.R.id.layout).setClickable(true);
            viewHolder.setOnClickListener(com.jalverix.quarolor.R.id.layout, new CommonPushLinkClickListener(this, item));
        }
    }
}
