/*
 * Touch listener for the electronic invoice screen that, on a move event, hides the soft keyboard
 * and gives focus to the root layout, so focus leaves whichever field had it. It always returns
 * false, so the touch still reaches the views for normal scrolling.
 */
package app.crm.callback;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmOpenElectronicInvoiceAct;

import app.util2.AppUtils;

public class OpenInvoiceTouchListener implements View.OnTouchListener {

    public final CrmOpenElectronicInvoiceAct activity;

    /**
     * {@link OpenInvoiceTouchListener} 的构造子
     *
     * @param activity
     */
    public OpenInvoiceTouchListener(CrmOpenElectronicInvoiceAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity);
            CrmOpenElectronicInvoiceAct.getRootLayout(activity).setFocusable(true);
            CrmOpenElectronicInvoiceAct.getRootLayout(activity).setFocusableInTouchMode(true);
            CrmOpenElectronicInvoiceAct.getRootLayout(activity).requestFocus();
        }
        return false;
    }
}
