/*
 * Permission-result callback for the out-of-office attendance screen that asks for permissions
 * again through the activity only when every requested one was granted.
 */
package app.oa.listener;

import app.download.FinishCallback;
import com.jalverix.quarolor.oa.activity.OutAttendantAct;

public class OutAttendantResultCallback implements FinishCallback<Boolean> {

    public final OutAttendantAct activity;

    public OutAttendantResultCallback(OutAttendantAct activity) {
        this.activity = activity;
    }

    @Override
    public void finish(Boolean isAllGranted) {
        // When not all permissions were granted, nothing happens.
        if (isAllGranted) {
            OutAttendantAct.requestPermissions(activity, true, 1, activity.dialog);
        }
    }
}
