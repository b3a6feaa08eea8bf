package app.oa.listener;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalverix.quarolor.oa.activity.AdvInvoiceNewActivity;

/**
 * Dragging on the form hides the soft keyboard, or asks focus for the input view when none was open.
 */
public class AdvInvoiceTouchListener implements View.OnTouchListener {
    public final AdvInvoiceNewActivity activity;

    public AdvInvoiceTouchListener(AdvInvoiceNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only move events act; returning false lets the view keep handling the touch.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // If the keyboard was open it is hidden; otherwise focus is asked for
            // the input.
            if (!imm.hideSoftInputFromWindow(AdvInvoiceNewActivity.getFragment(activity).inputView.getWindowToken(), 0)) {
                AdvInvoiceNewActivity.getFragment(activity).requestInputFocus();
            }
        }
        return false;
    }
}
