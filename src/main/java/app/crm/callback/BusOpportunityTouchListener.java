/*
 * While the user drags, hides the soft keyboard and pulls focus onto the scroll root, so no input
 * field keeps it.
 */
package app.crm.callback;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.crm.activity.BusOpportunityEditAct;

import app.util2.AppUtils;

/**
 * OnTouchListener for BusOpportunityEditAct.
 *
 * <p>On ACTION_MOVE: hides the keyboard and moves focus to the scroll root layout.
 */
public class BusOpportunityTouchListener implements View.OnTouchListener {
    public final BusOpportunityEditAct activity;

    public BusOpportunityTouchListener(BusOpportunityEditAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity);
            // The root is made focusable, including in touch mode, before requestFocus, which on a
            // touch screen needs both.
            BusOpportunityEditAct.getScrollRootLayout(activity).setFocusable(true);
            BusOpportunityEditAct.getScrollRootLayout(activity).setFocusableInTouchMode(true);
            BusOpportunityEditAct.getScrollRootLayout(activity).requestFocus();
            // False is returned in every case so the touch still reaches the view and it can
            // scroll.
            return false;
        }
        return false;
    }
}
