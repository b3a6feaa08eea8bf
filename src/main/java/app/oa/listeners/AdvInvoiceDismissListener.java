package app.oa.listeners;

import android.content.DialogInterface;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;

/**
 * Cancel button of the oil-type dialog: closes the dialog and keeps the current oil choice.
 */
public class AdvInvoiceDismissListener implements DialogInterface.OnClickListener {
    public final AdvInvoiceNewFragment fragment;

    public AdvInvoiceDismissListener(AdvInvoiceNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
