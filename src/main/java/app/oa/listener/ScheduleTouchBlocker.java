/*
 * Touch listener that returns true for every event, consuming it so that the view's own touch
 * handling, such as clicks and scrolling, never receives it.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.ScheduleActivity;

public class ScheduleTouchBlocker implements View.OnTouchListener {
    public final ScheduleActivity activity;

    public ScheduleTouchBlocker(ScheduleActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
