/*
 * Hides the soft keyboard while the user drags on the MemberCreationAct screen. Only ACTION_MOVE
 * triggers it, and returning false leaves the event unconsumed so the touched view can still
 * handle it, for example to scroll.
 */
package app.login.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.login.activity.MemberCreationAct;

import app.util2.AppUtils;

public class MemberCreationTouchListener implements View.OnTouchListener {
    public final MemberCreationAct activity;

    public MemberCreationTouchListener(MemberCreationAct activity) {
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
