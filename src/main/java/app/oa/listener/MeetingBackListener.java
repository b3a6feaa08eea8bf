/*
 * Back handler for the meeting detail screen. While the reply layout is visible, a click only
 * hides the keyboard and the screen stays open. Otherwise it finishes the screen with RESULT_OK.
 */
package app.oa.listener;

import android.app.Activity;
import android.view.View;

import app.util2.AppUtils;
import com.jalverix.quarolor.oa.activity.MeetingDetailActivity;

public class MeetingBackListener implements View.OnClickListener {

    public final MeetingDetailActivity activity;

    public MeetingBackListener(MeetingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (MeetingDetailActivity.getReplyLayout(this.activity).getVisibility() == View.VISIBLE) {
            AppUtils.hideKeyboard(this.activity);
        } else {
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        }
    }

}
