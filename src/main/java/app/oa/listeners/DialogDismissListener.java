/*
 * Closes the dialog it is attached to whichever button was pressed, since onClick ignores which.
 */
package app.oa.listeners;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public final OfficeRemarkTextWatcher owner;
    public DialogDismissListener(OfficeRemarkTextWatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
