/*
 * Hides EntryApplyActivity's keyboard when a touch moves over the view, and for form types other
 * than 12 and 8 also requests focus from touch on that view.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;

public class TouchListener implements View.OnTouchListener {

    private final EntryApplyActivity activity;

    public TouchListener(EntryApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity);
        }
        if (EntryApplyActivity.getFormType(activity) != 12 && EntryApplyActivity.getFormType(activity) != 8) {
            v.requestFocusFromTouch();
        }
        // Returning false lets the view still handle the touch itself.
        return false;
    }

}
