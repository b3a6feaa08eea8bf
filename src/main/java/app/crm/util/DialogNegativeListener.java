/*
 * Dismisses the dialog on click. CrmDialogs.showSendDialog attaches it to the Cancel button.
 */
package app.crm.util;

import android.content.DialogInterface;

public final class DialogNegativeListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
