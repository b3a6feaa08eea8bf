/*
 * Shows the cancel-search text of the linked advance invoice screen while the watched view has
 * focus. When focus leaves, the text is set to GONE, so it stops taking layout space.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.LinkedAdvanceInvoiceActivity;

public class AdvanceInvoiceFocusListener implements View.OnFocusChangeListener {

    public final LinkedAdvanceInvoiceActivity activity;

    public AdvanceInvoiceFocusListener(LinkedAdvanceInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            LinkedAdvanceInvoiceActivity.getCancelSearchText(this.activity).setVisibility(View.VISIBLE);
        } else {
            LinkedAdvanceInvoiceActivity.getCancelSearchText(this.activity).setVisibility(View.GONE);
        }
    }
}
