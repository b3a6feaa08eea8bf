/*
 * Cancel button handler for scan login: it finishes the activity, then asks it to cancel the
 * pending login, which still works because finish only schedules the close.
 */
package app.login.listener;

import android.view.View;

import com.jalverix.quarolor.login.activity.ScanLoginSucActivity;

public class ScanLoginCancelListener implements View.OnClickListener {
    public final ScanLoginSucActivity activity;

    public ScanLoginCancelListener(ScanLoginSucActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        ScanLoginSucActivity.doCancelLogin(activity);
    }
}
