/*
 * Hides the area chooser's soft keyboard during move gestures without consuming the touch.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.ChoseAreaActivity;

import app.util2.AppUtils;

public class ChoseAreaTouchListener implements View.OnTouchListener {
    public final ChoseAreaActivity activity;

    public ChoseAreaTouchListener(ChoseAreaActivity choseAreaActivity) {
        this.activity = choseAreaActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Hide the keyboard while scrolling
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            // Runs for each ACTION_MOVE of a drag rather than once per gesture, so hideKeyboard is
            // called repeatedly.
            AppUtils.hideKeyboard(this.activity);
        }
        // false lets the touched view go on handling the event.
        return false;
    }
}
