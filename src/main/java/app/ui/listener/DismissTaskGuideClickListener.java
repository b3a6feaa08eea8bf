/*
 * Click handler that writes isTaskFirst = true to the activity's guide preferences and then hides
 * the task guide layout with GONE, so it takes no space in the layout.
 */
package app.ui.listener;

import android.view.View;

import com.jalverix.quarolor.frame.activity.BaseTabSlipActivity;

public class DismissTaskGuideClickListener implements View.OnClickListener {

    public final BaseTabSlipActivity activity;

    public DismissTaskGuideClickListener(BaseTabSlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BaseTabSlipActivity.getGuidePrefs(activity).putBoolean("isTaskFirst", true);
        BaseTabSlipActivity.getGuideTaskLayout(activity).setVisibility(View.GONE);
    }
}
