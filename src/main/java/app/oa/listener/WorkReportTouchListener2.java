/*
 * Consumes every touch on the view it is attached to without doing anything. Returning true keeps
 * the view's own touch handling and click listeners from receiving those touches.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.WorkReportMainActivity;

public class WorkReportTouchListener2 implements View.OnTouchListener {
    public final WorkReportMainActivity activity;

    public WorkReportTouchListener2(WorkReportMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
