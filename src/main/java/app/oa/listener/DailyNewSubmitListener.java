/*
 * Sends a click on the submit view straight to the activity's invokeCheckData step; no checks are
 * made here.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.DailyNewActivity;

public class DailyNewSubmitListener implements View.OnClickListener {

    public final DailyNewActivity activity;

    public DailyNewSubmitListener(DailyNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DailyNewActivity.invokeCheckData(activity);
    }
}
