/*
 * Handles a tap by passing the attendance activity's successDialog to that activity's
 * hideProgress, which closes the success dialog.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;

public class AttendanceSuccessClickListener implements View.OnClickListener {

    public final AttendanceActivityV2 activity;

    public AttendanceSuccessClickListener(AttendanceActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideProgress(activity.successDialog);
    }
}
