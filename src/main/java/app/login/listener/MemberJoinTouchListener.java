/*
 * Hides the soft keyboard while the user drags on MemberJoinAct. It reacts only to ACTION_MOVE and
 * returns false, so the touched view still receives the event.
 */
package app.login.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.login.activity.MemberJoinAct;

import app.util2.AppUtils;

public class MemberJoinTouchListener implements View.OnTouchListener{
    public final MemberJoinAct activity;

    public MemberJoinTouchListener(MemberJoinAct activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() ==MotionEvent.ACTION_MOVE){
            AppUtils.hideKeyboard(activity);
        }
        return false;
    }
}
