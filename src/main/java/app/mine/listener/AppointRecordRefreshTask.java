/*
 * Runnable that starts the record view's auto-refresh with the same arguments used after a service
 * unit is picked.
 */
package app.mine.listener;

import com.jalverix.quarolor.mine.activity.AppointRecordAct;

public class AppointRecordRefreshTask implements Runnable {
    public final AppointRecordAct activity;

    public AppointRecordRefreshTask(AppointRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.orderRecordPRV.autoRefresh(true, 200);
    }
}
