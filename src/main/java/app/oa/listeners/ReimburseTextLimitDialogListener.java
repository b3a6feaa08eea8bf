/*
 * Closes the length-limit dialog that ReimburseTextWatcher shows, whichever button is pressed, and
 * keeps that watcher in a field.
 */
package app.oa.listeners;

import android.content.DialogInterface;

public class ReimburseTextLimitDialogListener implements DialogInterface.OnClickListener {
    public final ReimburseTextWatcher watcher;

    public ReimburseTextLimitDialogListener(ReimburseTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
