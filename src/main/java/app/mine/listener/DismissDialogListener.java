/*
 * Dialog button handler that only dismisses its own dialog. MoreCompanyLoadCallback uses it for
 * the acknowledge button of its notice dialog.
 */
package app.mine.listener;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final MoreCompanyLoadCallback owner;

    public DismissDialogListener(MoreCompanyLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
