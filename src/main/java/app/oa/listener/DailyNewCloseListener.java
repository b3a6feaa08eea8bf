/*
 * Click handler that only finishes the held DailyNewActivity, closing that screen.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.DailyNewActivity;

public class DailyNewCloseListener implements View.OnClickListener {
    public final DailyNewActivity activity;

    public DailyNewCloseListener(DailyNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
