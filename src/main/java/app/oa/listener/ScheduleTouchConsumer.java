/*
 * Returns true for every touch event, so each event is consumed here and the view's own click and
 * scroll handling never sees it.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.ScheduleActivity;

public class ScheduleTouchConsumer implements View.OnTouchListener {
    public final ScheduleActivity activity;

    public ScheduleTouchConsumer(ScheduleActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
