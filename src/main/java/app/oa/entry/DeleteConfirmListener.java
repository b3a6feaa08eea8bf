/*
 * Handles the positive button of a delete confirmation dialog by passing the stored context and
 * billing id to the presenter's delete request.
 */
package app.oa.entry;

import android.content.Context;
import android.content.DialogInterface;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final AdvInvoiceDetailPresenter presenter;
    public final Context context;
    public final String billingId;

    public DeleteConfirmListener(AdvInvoiceDetailPresenter presenter, Context context, String billingId) {
        this.presenter = presenter;
        this.context = context;
        this.billingId = billingId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which index is not checked and the dialog is not dismissed here.
        AdvInvoiceDetailPresenter.callDeleteEntry(this.presenter, this.context, this.billingId);
    }
}
