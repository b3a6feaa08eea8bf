/*
 * Hides the soft keyboard when a touch moves across the view, such as a drag on the invoice form.
 * It returns false in every case, so the view still handles the touch itself.
 */
package app.mine.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.mine.activity.InvoiceAddActivity;

import app.util2.AppUtils;

public class InvoiceAddTouchListener implements View.OnTouchListener {

    public final InvoiceAddActivity activity;

    public InvoiceAddTouchListener(InvoiceAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity);
            return false;
        }
        return false;
    }
}
