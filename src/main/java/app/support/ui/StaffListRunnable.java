/*
 * Runs the activity's staff search when executed, so the search can be handed to anything that
 * takes a Runnable.
 */
package app.support.ui;

import com.jalverix.quarolor.activity.ServeStaffListAct;

public class StaffListRunnable implements Runnable {
    public final ServeStaffListAct activity;

    public StaffListRunnable(ServeStaffListAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ServeStaffListAct.runSearch(activity);
    }
}
