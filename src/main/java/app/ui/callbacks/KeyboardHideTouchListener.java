/*
 * Hides the soft keyboard once per drag in GroupBuildContactActivity. A down event arms the flag,
 * and the first move after it hides the keyboard and disarms it, so later moves in the same
 * gesture do nothing. Returning false leaves every event for the view's own handling.
 */
package app.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.im.ui.activity.GroupBuildContactActivity;

import app.util2.AppUtils;

public class KeyboardHideTouchListener implements View.OnTouchListener {
    public final GroupBuildContactActivity activity;
    public boolean touched;

    public KeyboardHideTouchListener(GroupBuildContactActivity groupSelectContactActivity){
        this.activity = groupSelectContactActivity;
        this.touched = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touched = true;
        }

        if (touched && event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity);
            touched = false;
        }
        return false;
    }
}
