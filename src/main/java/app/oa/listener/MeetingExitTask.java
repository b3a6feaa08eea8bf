/*
 * Closes the meeting room screen with RESULT_OK after a save. Both steps are skipped if the
 * activity is already finishing.
 */
package app.oa.listener;

import android.app.Activity;

public class MeetingExitTask implements Runnable {
    public final MeetingRoomSaveCallback task;

    public MeetingExitTask(MeetingRoomSaveCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.activity.isFinishing()) {
            task.activity.setResult(Activity.RESULT_OK);
            task.activity.finish();
        }
    }
}
