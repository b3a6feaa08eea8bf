/*
 * Returns true for every touch event, which consumes it so the view it is attached to does not
 * react to touches.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;

public class AttendanceTouchBlocker implements View.OnTouchListener{

    public final AttendanceActivityV2 activity;

    public AttendanceTouchBlocker(AttendanceActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
