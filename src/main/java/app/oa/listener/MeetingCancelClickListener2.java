/*
 * Click handler that hides the soft keyboard before finishing the meeting cancel screen, so the
 * keyboard is not left open over the next screen.
 */
package app.oa.listener;

import android.view.View;

import app.util2.AppUtils;

import com.jalverix.quarolor.oa.activity.MeetingCancelActivity;

public class MeetingCancelClickListener2 implements View.OnClickListener {
    public final MeetingCancelActivity activity;

    public MeetingCancelClickListener2(MeetingCancelActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        AppUtils.hideKeyboard(activity);
        activity.finish();
    }
}
