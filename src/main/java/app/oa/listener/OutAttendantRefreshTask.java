/*
 * A timer task that, on each run, sends a message with what = 1 to the out-attendance activity's
 * handler. This moves the work from the timer thread to the handler's thread.
 */
package app.oa.listener;

import android.os.Message;

import com.jalverix.quarolor.oa.activity.OutAttendantAct;

import java.util.TimerTask;

public class OutAttendantRefreshTask extends TimerTask {
    private final OutAttendantAct activity;

    public OutAttendantRefreshTask(OutAttendantAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        OutAttendantAct.getHandler(activity).sendMessage(msg);
    }
}
