/*
 * When run, tells the charge screen's refresh layout to start a refresh by itself instead of
 * waiting for a pull.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.ChargeRecordAct;

public class ChargeRefreshRunnable implements Runnable {
    public final ChargeRecordAct activity;

    public ChargeRefreshRunnable(ChargeRecordAct act) {
        activity = act;
    }

    @Override
    public void run() {
        ChargeRecordAct.getRefreshLayout(activity).autoRefresh(true, 200);
    }
}
