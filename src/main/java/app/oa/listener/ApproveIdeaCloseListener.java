/*
 * Click handler that hides the soft keyboard of the held ApproveIdeaActV2 and then finishes that
 * activity.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.ApproveIdeaActV2;

import app.util2.AppUtils;

public class ApproveIdeaCloseListener implements View.OnClickListener {
    public final ApproveIdeaActV2 activity;

    public ApproveIdeaCloseListener(ApproveIdeaActV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before finish, while the activity's window still exists.
        AppUtils.hideKeyboard(activity);
        activity.finish();
    }
}
