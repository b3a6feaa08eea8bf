/*
 * Touch listener for the area chooser that hides the soft keyboard when a move event arrives, and
 * leaves the touch itself to the view.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.ChoseAreaActivity;

import app.util2.AppUtils;

public class ChoseAreaKeyboardTouchListener implements View.OnTouchListener {
    public final ChoseAreaActivity activity;

    public ChoseAreaKeyboardTouchListener(ChoseAreaActivity choseAreaActivity) {
        this.activity = choseAreaActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Hide the keyboard while scrolling
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(this.activity);
        }
        // Returning false leaves the event unconsumed, so the view still scrolls or clicks as
        // usual.
        return false;
    }
}
