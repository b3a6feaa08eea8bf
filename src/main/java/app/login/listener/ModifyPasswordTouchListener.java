/*
 * On every touch action, not only moves, it hides the keyboard and returns false so the touch
 * still reaches its view.
 */
package app.login.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.login.activity.ModifyPasswordCheckAct;

import app.util2.AppUtils;

public class ModifyPasswordTouchListener implements View.OnTouchListener{
    public final ModifyPasswordCheckAct activity;

    public ModifyPasswordTouchListener(ModifyPasswordCheckAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppUtils.hideKeyboard(activity);
        // Making the view focusable in touch mode and requesting focus pulls focus off whichever
        // input held it.
        ModifyPasswordCheckAct.getTvGetCode(activity).setFocusable(true);
        ModifyPasswordCheckAct.getTvGetCode(activity).setFocusableInTouchMode(true);
        ModifyPasswordCheckAct.getTvGetCode(activity).requestFocus();
        return false;
    }
}
