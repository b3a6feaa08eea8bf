/*
 * Touch handler for the conference booking screen that lets the touched view take focus on every
 * touch. It returns false, so the event still goes on to the view's normal handling.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.OrderConferenceActivity;

public class OrderConferenceTouchListener implements View.OnTouchListener {
    public final OrderConferenceActivity activity;

    public OrderConferenceTouchListener(OrderConferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.requestFocusFromTouch();
        return false;
    }
}
