/*
 * Touch handler that hides the soft keyboard whenever a move event arrives. It returns false so
 * the touched view still gets the event and can scroll.
 */
package app.support.ui;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.activity.ServeStaffListAct;

import app.util2.AppUtils;

public class StaffListTouchListener implements View.OnTouchListener {
    public final ServeStaffListAct activity;

    public StaffListTouchListener(ServeStaffListAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity);
        }
        return false;
    }
}
