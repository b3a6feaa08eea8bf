/*
 * Returns the reminder type bound to this row to the caller under "remindType" with RESULT_OK,
 * then closes the activity held by the DailyRemindAdapter.
 */
package app.oa.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class ReminderTypeClickListener implements View.OnClickListener {
    public final DailyRemindAdapter holder;

    public final String type;

    public ReminderTypeClickListener(DailyRemindAdapter adapter, String type){
        this.holder = adapter;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("remindType", type);
        holder.activity.setResult(Activity.RESULT_OK,intent);
        holder.activity.finish();
    }
}
