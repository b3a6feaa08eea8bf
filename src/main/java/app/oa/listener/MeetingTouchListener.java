/*
 * Hides the soft keyboard on a drag (ACTION_MOVE) over the watched view of the meeting detail
 * screen.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;
import com.jalverix.quarolor.oa.activity.MeetingDetailActivity;

public class MeetingTouchListener implements View.OnTouchListener {

    public final MeetingDetailActivity activity;

    public MeetingTouchListener(MeetingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(MeetingDetailActivity.getActivity(this.activity));
        }
        // Returning false leaves the touch to the view, so scrolling still works.
        return false;
    }

}
