/*
 * Hides the keyboard on every move event of a touch. Returning false leaves the event unconsumed,
 * so the view still handles the touch as usual.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.WorkReportActivity;

import app.util2.AppUtils;

public class WorkReportTouchListener
        implements View.OnTouchListener
{

    public final WorkReportActivity activity;

    public WorkReportTouchListener(WorkReportActivity activity){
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
