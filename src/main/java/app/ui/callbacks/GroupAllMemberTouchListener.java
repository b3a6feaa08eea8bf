/*
 * Hides the soft keyboard as soon as a drag starts on the member list.
 */
package app.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.im.ui.activity.GroupAllMemberActivity;

import app.util2.AppUtils;

public class GroupAllMemberTouchListener implements View.OnTouchListener {
    public final GroupAllMemberActivity activity;

    public GroupAllMemberTouchListener(GroupAllMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity);
        }
        // Returning false leaves the event unconsumed, so the view still scrolls and handles taps.
        return false;
    }
}
