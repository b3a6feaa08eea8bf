/*
 * Touch listener for the meeting cancel screen that hides the soft keyboard on move events. It
 * returns false for every event, so touches are never consumed and scrolling and clicks still
 * reach the view.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;

import com.jalverix.quarolor.oa.activity.MeetingCancelActivity;

public class MeetingCancelTouchListener implements View.OnTouchListener {
    public final MeetingCancelActivity activity;

    public MeetingCancelTouchListener(MeetingCancelActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_MOVE) {
            return false;
        }

        AppUtils.hideKeyboard(activity);
        return false;
    }
}
