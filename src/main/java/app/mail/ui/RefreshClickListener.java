/*
 * Click handler that calls InBoxActivity.startWriteEmail for its activity. The clicked view is not
 * used.
 */
package app.mail.ui;

import android.view.View;

import com.jalverix.quarolor.email.activity.InBoxActivity;

public class RefreshClickListener implements View.OnClickListener {
    public final InBoxActivity activity;

    public RefreshClickListener(InBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InBoxActivity.startWriteEmail(activity);
    }
}
