/*
 * Dialog button handler that only dismisses the dialog it was clicked in; ReimburseRemarkWatcher
 * uses it for its length warning.
 */
package app.oa.listeners;

import android.content.DialogInterface;

/**
 * @see AppUtils#showOkDialog(String, Context, DialogInterface.OnClickListener)
 *
 * @see ReimburseRemarkWatcher
 */
public class DismissDialogListener2 implements DialogInterface.OnClickListener {

    public final ReimburseRemarkWatcher watcher;

    public DismissDialogListener2(ReimburseRemarkWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
