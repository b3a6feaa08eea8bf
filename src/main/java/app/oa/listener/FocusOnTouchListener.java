/*
 * On every touch event, makes the touched view focusable, including in touch mode, and requests
 * focus for it, then returns false so the view still handles the touch.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.LinkedAdvanceInvoiceActivity;

public class FocusOnTouchListener implements View.OnTouchListener {

    public final LinkedAdvanceInvoiceActivity activity;

    public FocusOnTouchListener(LinkedAdvanceInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Focusability is set before requestFocus because requestFocus does nothing for a view
        // that cannot take focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.findFocus();
        return false;
    }

}
