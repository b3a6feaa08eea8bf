/*
 * Deferred task that starts MeetingHistoryActivity's refresh layout in code by calling autoRefresh
 * with true, without a user pull.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.MeetingHistoryActivity;

public class MeetingHistoryRefreshRunnable implements Runnable {
    public final MeetingHistoryActivity activity;

    public MeetingHistoryRefreshRunnable(MeetingHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MeetingHistoryActivity.getRefreshLayout(activity).autoRefresh(true);
    }
}
