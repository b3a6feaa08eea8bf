/*
 * Closes the length-limit dialog that AdInvoiceTextWatcher shows, whichever button is pressed, and
 * keeps that watcher in a field.
 */
package app.oa.listeners;

import android.content.DialogInterface;

public class AdInvoiceTextLimitDialogListener implements DialogInterface.OnClickListener {
    public final AdInvoiceTextWatcher watcher;

    public AdInvoiceTextLimitDialogListener(AdInvoiceTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
