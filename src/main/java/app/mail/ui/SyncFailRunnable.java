/*
 * Ends a failed inbox sync. It stops the load display and, only when a load is still marked in
 * progress, clears that mark. It shows a sync-failed message if the inbox is in the foreground.
 */
package app.mail.ui;

import com.jalverix.quarolor.email.activity.InBoxActivity;
import com.jalverix.quarolor.frame.activity.BaseActivity;

public class SyncFailRunnable implements Runnable {
    public final InBoxActivity activity;

    public SyncFailRunnable(InBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishLoad(false);
        if (activity.loading) {
            activity.loading = false;
            if (InBoxActivity.isActivityForeground(activity)) {
                BaseActivity.show(activity, "同步失败");
            }
        }
    }
}
