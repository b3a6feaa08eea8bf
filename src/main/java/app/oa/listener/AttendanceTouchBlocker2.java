/*
 * Consumes every touch event on the view it is set on by returning true, so that view's own touch
 * handling, such as clicks, never runs.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;

public class AttendanceTouchBlocker2 implements View.OnTouchListener {
    public final AttendanceActivityV2 activity;

    public AttendanceTouchBlocker2(AttendanceActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
