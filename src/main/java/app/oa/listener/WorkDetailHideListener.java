/*
 * Hides the work detail screen's guide layout when clicked, using GONE so the layout stops taking
 * space.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.WorkDetailActivity;

public class WorkDetailHideListener implements View.OnClickListener {

    public final WorkDetailActivity activity;

    public WorkDetailHideListener(WorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WorkDetailActivity.getGuideLayout(this.activity).setVisibility(View.GONE);
    }

}
