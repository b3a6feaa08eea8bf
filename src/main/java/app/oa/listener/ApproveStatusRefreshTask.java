package app.oa.listener;

import com.jalverix.quarolor.oa.activity.ApproveStatusActivity;

/**
 * Posted to run later, and calls startRefresh() on whatever getEntryListFragment(activity) returns at run time.
 */
public class ApproveStatusRefreshTask implements Runnable {
    public final ApproveStatusActivity activity;

    public ApproveStatusRefreshTask(ApproveStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApproveStatusActivity.getEntryListFragment(activity).startRefresh();
    }
}
