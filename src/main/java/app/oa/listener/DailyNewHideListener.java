/*
 * Hides the activity's guide layout on click; only its visibility changes, so the layout can be
 * shown again later.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.DailyNewActivity;

public class DailyNewHideListener implements View.OnClickListener {

    public final DailyNewActivity activity;

    public DailyNewHideListener(DailyNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DailyNewActivity.getGuideLayout(activity).setVisibility(View.GONE);
    }
}
