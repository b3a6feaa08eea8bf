/*
 * Hides the soft keyboard whenever a drag (ACTION_MOVE) happens over the watched view of the
 * linked advance invoice screen.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;
import com.jalverix.quarolor.oa.activity.LinkedAdvanceInvoiceActivity;

public class AdvanceInvoiceTouchListener implements View.OnTouchListener {

    public final LinkedAdvanceInvoiceActivity activity;

    public AdvanceInvoiceTouchListener(LinkedAdvanceInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(this.activity);
        }
        // Returning false leaves the event unconsumed, so the view still scrolls or handles the
        // touch as usual.
        return false;
    }

}
