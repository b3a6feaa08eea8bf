/*
 * Touch handler that hides the soft keyboard of the held activity as soon as a finger drags across
 * the view it is attached to.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.ApproveIdeaActV2;

import app.util2.AppUtils;

public class ApproveIdeaScrollListener implements View.OnTouchListener {
    public final ApproveIdeaActV2 activity;

    public ApproveIdeaScrollListener(ApproveIdeaActV2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity);
        }
        // Returning false leaves the event unconsumed, so the view still scrolls as usual.
        return false;
    }
}
