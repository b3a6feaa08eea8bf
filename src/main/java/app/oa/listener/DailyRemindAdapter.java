/*
 * Binds reminder type names into selectable rows for the daily remind screen. A row is checked
 * when the activity's current remindType starts with that row's name. Each row's container gets a
 * ReminderTypeClickListener for its item.
 */
package app.oa.listener;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import app.ui.adapter.BaseListAdapter;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.DailyRemindAct;

import java.util.List;

public class DailyRemindAdapter extends BaseListAdapter<String> {

    public final DailyRemindAct activity;

    public DailyRemindAdapter(DailyRemindAct act, Context context, List<String> data, int resId) {
        super(context, data, resId);
        this.activity = act;
    }

    @Override
    public void bindItem(ItemViewHolder itemViewHolder, String item,
                         int position) {
        ((TextView) itemViewHolder.findView(R.id.name_item_txt)).setText(item);
        CheckBox ck = (CheckBox) itemViewHolder.findView(R.id.select);
        // Rows are reused, so the box is cleared first; without this, a recycled row could keep an
        // earlier tick.
        ck.setChecked(false);
        // This is a prefix test, not an equality test. For example, remindType "ab" checks both an
        // item "a" and an item "ab".
        if (this.activity.remindType.startsWith(item)) {
            ck.setChecked(true);
        }
        itemViewHolder.findView(R.id.ll_change_com).setOnClickListener(new ReminderTypeClickListener(this, item));
    }

}
