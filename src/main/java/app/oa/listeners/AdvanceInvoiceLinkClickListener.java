/*
 * Opens the linked-advance-invoice screen from the invoice application fragment, passing the
 * employee info and the fragment's current invoices, and starts it with request code 1 so the
 * result returns to the fragment's onActivityResult.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.LinkedAdvanceInvoiceActivity;
import com.jalverix.quarolor.oa.fragment.AdInvoiceApplyFragment;

public class AdvanceInvoiceLinkClickListener implements View.OnClickListener {

    public final AdInvoiceApplyFragment fragment;

    public AdvanceInvoiceLinkClickListener(AdInvoiceApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivityForResult(LinkedAdvanceInvoiceActivity.cerateIntent(fragment.getActivity(),
                AdInvoiceApplyFragment.employeeInfoOf(fragment), AdInvoiceApplyFragment.invoicesOf(fragment)), 1);
    }
}
