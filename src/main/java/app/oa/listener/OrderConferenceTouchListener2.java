/*
 * Hides the soft keyboard as soon as a drag is seen on the view.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;

import com.jalverix.quarolor.oa.activity.OrderConferenceActivity;

public class OrderConferenceTouchListener2 implements View.OnTouchListener {
    public final OrderConferenceActivity activity;

    public OrderConferenceTouchListener2(OrderConferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity);
        }
        // Returning false leaves every event unconsumed, so the view still scrolls and handles
        // taps. Down and up events do nothing here.
        return false;
    }
}
