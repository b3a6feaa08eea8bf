/*
 * Submit button handler for the invoice form: the presenter first gathers and checks the form
 * input, and the invoice is submitted only when that check passes.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.AdvInvoiceNewActivity;

public class AdvInvoiceSubmitClickListener implements View.OnClickListener {
    public final AdvInvoiceNewActivity activity;

    public AdvInvoiceSubmitClickListener(AdvInvoiceNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean valid = AdvInvoiceNewActivity.getPresenter(activity).
                collectAndValidate(activity, AdvInvoiceNewActivity.getEmployeeInfo(activity),
                        AdvInvoiceNewActivity.getFormId(activity), AdvInvoiceNewActivity.getFragment(activity).oilFlag);
        // A failed check ends the click here, so nothing is sent; the fragment's oilFlag is passed
        // to both the check and the submit.
        if (!valid) {
            return ;
        }
        AdvInvoiceNewActivity.getPresenter(activity).submitInvoice(activity, AdvInvoiceNewActivity.getFragment(activity).oilFlag);
    }
}
