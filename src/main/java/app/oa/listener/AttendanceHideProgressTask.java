/*
 * Runnable that asks the attendance activity to hide its progress display for the activity's
 * success dialog when run.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;

public class AttendanceHideProgressTask implements Runnable{

    public final AttendanceActivityV2 activity;

    public AttendanceHideProgressTask(AttendanceActivityV2 activity){
        this.activity= activity;
    }

    @Override
    public void run() {
        activity.hideProgress(activity.successDialog);

    }
}
