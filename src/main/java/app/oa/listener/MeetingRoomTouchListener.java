/*
 * Hides the soft keyboard while the user drags on the meeting room screen, calling hideKeyboard on
 * every move event.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;
import com.jalverix.quarolor.oa.activity.MeetingRoomInfoActivity;

public class MeetingRoomTouchListener implements View.OnTouchListener {
    public final MeetingRoomInfoActivity activity;

    public MeetingRoomTouchListener(MeetingRoomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity);
        }
        // Returning false leaves the event unconsumed, so the view's own handling, such as
        // scrolling, still runs.
        return false;
    }
}
