/*
 * Touch listener that, during a drag, hides the soft keyboard and moves focus to the given view so
 * the input field loses it.
 */
package app.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import app.util2.AppUtils;

public final class HideKeyboardOnTouchListener implements View.OnTouchListener {

    public final Activity activity;
    public final View view;

    public HideKeyboardOnTouchListener(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
        // Returning false leaves the event unconsumed, so scrolling and other handling still get
        // it.
        return false;
    }
}
