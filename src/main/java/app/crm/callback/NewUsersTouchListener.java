package app.crm.callback;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.crm.activity.NewUsersEnteringAct;

import app.util2.AppUtils;

/**
 * OnTouchListener of the new-customer form: scrolling hides the keyboard and takes the focus to
 * the form root. The touch is not consumed, so the form still scrolls.
 */
public class NewUsersTouchListener implements View.OnTouchListener {
    public final NewUsersEnteringAct activity;

    public NewUsersTouchListener(NewUsersEnteringAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity);
            activity.rootLayout.setFocusable(true);
            activity.rootLayout.setFocusableInTouchMode(true);
            activity.rootLayout.requestFocus();
        }
        return false;
    }
}
