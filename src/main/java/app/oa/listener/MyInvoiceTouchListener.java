/*
 * Hides the soft keyboard on a drag (ACTION_MOVE) over the watched view of the invoice screen.
 */
package app.oa.listener;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;
import com.jalverix.quarolor.oa.activity.MyInvoiceActivity;

public class MyInvoiceTouchListener implements View.OnTouchListener {

    public final MyInvoiceActivity activity;

    public MyInvoiceTouchListener(MyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE)
            AppUtils.hideKeyboard(this.activity);
        // Returning false leaves the event to the view.
        return false;
    }

}
