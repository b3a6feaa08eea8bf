/*
 * Hides the soft keyboard on the meeting summary screen whenever a finger drags across the watched
 * view.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.MeetingSummaryActivity;

import app.util2.AppUtils;

public class KeyboardHideTouchListener2 implements View.OnTouchListener {
    public final MeetingSummaryActivity activity;

    public KeyboardHideTouchListener2(final MeetingSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity);
        }
        // Returning false leaves the event unconsumed, so scrolling and other touch handling still
        // happen.
        return false;
    }
}
