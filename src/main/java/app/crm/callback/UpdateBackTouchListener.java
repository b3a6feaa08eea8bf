/*
 * Touch listener on the update-back screen. While a finger drags, it hides the soft keyboard and
 * moves focus to the ll_updateback layout, away from the text fields.
 */
package app.crm.callback;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.crm.activity.UpdateBackAct;

import app.util2.AppUtils;

public class UpdateBackTouchListener implements View.OnTouchListener {
    public final UpdateBackAct activity;

    public UpdateBackTouchListener(UpdateBackAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(this.activity);
            this.activity.ll_updateback.setFocusable(true);
            // The layout must be focusable in touch mode, or requestFocus would not take focus
            // away from an EditText during touch input.
            this.activity.ll_updateback.setFocusableInTouchMode(true);
            this.activity.ll_updateback.requestFocus();
        }
        // Returning false leaves the touch to normal handling.
        return false;
    }
}
