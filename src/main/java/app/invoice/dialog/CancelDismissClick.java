/*
 * Dialog button listener for an OaFilterDialog that closes the clicked dialog and takes no other
 * action.
 */
package app.invoice.dialog;

import android.content.DialogInterface;

public class CancelDismissClick implements DialogInterface.OnClickListener {
    private final OaFilterDialog owner;
    CancelDismissClick(OaFilterDialog owner) { this.owner = owner; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
