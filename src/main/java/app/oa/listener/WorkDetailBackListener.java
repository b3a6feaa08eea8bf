/*
 * Back handler for the work detail screen. While the reply layout is visible it only hides the
 * keyboard; otherwise it reports RESULT_OK and closes the screen.
 */
package app.oa.listener;

import android.app.Activity;
import android.view.View;

import app.util2.AppUtils;
import com.jalverix.quarolor.oa.activity.WorkDetailActivity;

public class WorkDetailBackListener implements View.OnClickListener {
    public final WorkDetailActivity activity;

    public WorkDetailBackListener(WorkDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The reply layout's visibility is not changed here, so later clicks keep taking this
        // branch while the layout stays visible.
        if (WorkDetailActivity.getReplyLayout(activity).getVisibility() == View.VISIBLE) {
            AppUtils.hideKeyboard(activity);
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
