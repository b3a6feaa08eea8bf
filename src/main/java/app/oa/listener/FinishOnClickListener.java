/*
 * Closes DailyDetailActivity when the view it is attached to is clicked.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.DailyDetailActivity;

public class FinishOnClickListener implements View.OnClickListener {
    public final DailyDetailActivity activity;

    public FinishOnClickListener(DailyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
