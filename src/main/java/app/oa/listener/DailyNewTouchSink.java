/*
 * Swallows all touch events on the view it is attached to by returning true, which keeps the
 * view's own onTouchEvent from running.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.DailyNewActivity;

public class DailyNewTouchSink implements View.OnTouchListener {

    private final DailyNewActivity activity;

    public DailyNewTouchSink(DailyNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
