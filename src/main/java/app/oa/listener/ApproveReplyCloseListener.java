/*
 * Closes the reply screen on click, hiding the soft keyboard first and then finishing the
 * activity.
 */
package app.oa.listener;

import android.view.View;

import app.util2.AppUtils;

import com.jalverix.quarolor.oa.activity.ApproveReplyAct;

public class ApproveReplyCloseListener implements View.OnClickListener {
    public final ApproveReplyAct activity;

    public ApproveReplyCloseListener(ApproveReplyAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(activity);
        activity.finish();
    }
}
