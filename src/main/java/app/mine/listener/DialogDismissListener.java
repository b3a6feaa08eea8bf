/*
 * Button handler that closes the dialog it belongs to, whichever button was pressed.
 */
package app.mine.listener;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public final InvoiceWithoutNameWatcher watcher;

    public DialogDismissListener(InvoiceWithoutNameWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
