/*
 * Opens a new daily entry for the schedule's selected date, or for the current time when no date
 * is selected.
 */
package app.oa.listener;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.oa.activity.ScheduleActivity;

import app.cache2.ForwardRouter;
import app.util.DateUtils;

public class ScheduleDateClickListener implements View.OnClickListener{

    public final ScheduleActivity activity;

    public ScheduleDateClickListener(ScheduleActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long curTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(ScheduleActivity.getSelectedDate(activity))){
            // The selected date text is parsed with the pattern yyyy年MM月dd日 into a long that
            // replaces the current time.
            curTime = DateUtils.parseTime(ScheduleActivity.getSelectedDate(activity), "yyyy年MM月dd日");
        }
        ForwardRouter.openDailyNew(activity, curTime);
    }
}
