/*
 * Touch listener for the member list of the meeting member search screen; it reacts to drag
 * movements without consuming any touch.
 */
package app.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.im.ui.activity.VideoMeetingMemberSearchAct;

import app.util2.AppUtils;

public class VideoMeetingMemberSearchTouchListener implements View.OnTouchListener {
    public final VideoMeetingMemberSearchAct activity;

    public VideoMeetingMemberSearchTouchListener(VideoMeetingMemberSearchAct videoMeetingMemberSearchAct) {
        this.activity = videoMeetingMemberSearchAct;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Scrolling the list hides the keyboard and moves focus off the
        // search box.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity);
            // The list is made focusable before requestFocus, because a view that cannot take
            // focus ignores the request; these steps repeat on every move event.
            VideoMeetingMemberSearchAct.getMemberListView(activity).setFocusable(true);
            VideoMeetingMemberSearchAct.getMemberListView(activity).setFocusableInTouchMode(true);
            VideoMeetingMemberSearchAct.getMemberListView(activity).requestFocus();
            // Both branches return false, leaving the event to the list so that it still scrolls.
            return false;
        }
        return false;
    }
}
