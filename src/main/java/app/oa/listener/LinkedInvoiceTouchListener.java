/*
 * Hides the soft keyboard whenever a move event reaches the view. It returns false, so the touch
 * is not consumed and the view's own handling still runs.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;
import com.jalverix.quarolor.oa.activity.LinkedInvoiceActivity;

public class LinkedInvoiceTouchListener implements View.OnTouchListener {

    public final LinkedInvoiceActivity activity;

    public LinkedInvoiceTouchListener(LinkedInvoiceActivity activity) {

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
