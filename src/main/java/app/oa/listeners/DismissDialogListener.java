/*
 * Closes the dialog when its button is clicked. It keeps a reference to the watcher that created
 * it, but onClick uses only the dialog passed in.
 */
package app.oa.listeners;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final BankNameLengthWatcher fragment;

    public DismissDialogListener(BankNameLengthWatcher bankNameLengthWatcher) {
        this.fragment = bankNameLengthWatcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
