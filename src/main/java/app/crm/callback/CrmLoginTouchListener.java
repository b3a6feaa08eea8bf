/*
 * Hides the soft keyboard while the user drags across the login screen.
 */
package app.crm.callback;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;

import com.jalverix.quarolor.crm.activity.CrmLoginAct;

public class CrmLoginTouchListener implements View.OnTouchListener {

    public final CrmLoginAct activity;

    public CrmLoginTouchListener(CrmLoginAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity);
        }
        // Returning false leaves the event unconsumed, so the touched view still handles scrolls
        // and taps.
        return false;
    }
}
