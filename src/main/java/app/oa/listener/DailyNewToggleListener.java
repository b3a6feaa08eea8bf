/*
 * Moves the guide on by one step: the first guide layout is hidden and the second one, which
 * DailyNewHideListener later hides, is shown.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.DailyNewActivity;

public class DailyNewToggleListener implements View.OnClickListener {

    public final DailyNewActivity activity;

    public DailyNewToggleListener(DailyNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DailyNewActivity.getGuideLayout1(activity).setVisibility(View.GONE);
        DailyNewActivity.getGuideLayout(activity).setVisibility(View.VISIBLE);
    }
}
