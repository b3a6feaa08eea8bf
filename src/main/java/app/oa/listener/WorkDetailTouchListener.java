/*
 * Hides the soft keyboard on a drag (ACTION_MOVE) over the watched view of the work detail screen.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;
import com.jalverix.quarolor.oa.activity.WorkDetailActivity;

public class WorkDetailTouchListener implements View.OnTouchListener {

    public final WorkDetailActivity activity;

    public WorkDetailTouchListener(WorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE)
            AppUtils.hideKeyboard(WorkDetailActivity.getActivity(this.activity));
        // Returning false leaves the event to the view.
        return false;
    }

}
