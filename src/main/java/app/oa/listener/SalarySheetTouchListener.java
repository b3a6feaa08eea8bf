/*
 * Touch handler that consumes every event on its view, so the view's own touch and click handling
 * never runs.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.SalarySheetActivity;

public class SalarySheetTouchListener implements View.OnTouchListener {
    public final SalarySheetActivity activity;

    public SalarySheetTouchListener(SalarySheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
