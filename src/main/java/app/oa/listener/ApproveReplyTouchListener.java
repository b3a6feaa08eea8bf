/*
 * Hides ApproveReplyAct's soft keyboard as soon as a touch starts moving over the view, as in a
 * scroll.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;
import com.jalverix.quarolor.oa.activity.ApproveReplyAct;

public class ApproveReplyTouchListener implements View.OnTouchListener {

    private final ApproveReplyAct activity;

    public ApproveReplyTouchListener(ApproveReplyAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity);
        }
        // Returning false leaves the event unconsumed, so the view still scrolls and clicks
        // normally.
        return false;
    }

}
