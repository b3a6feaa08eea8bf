/*
 * Closes the daily notice screen by finishing its activity when the attached view is clicked.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.DailyNoticeAct;

public class DailyNoticeCloseListener implements View.OnClickListener {

    public final DailyNoticeAct activity;

    public DailyNoticeCloseListener(DailyNoticeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
