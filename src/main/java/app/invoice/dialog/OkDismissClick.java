/*
 * Positive-button listener for an OaFilterDialog; clicking it closes the dialog it belongs to and
 * does nothing more.
 */
package app.invoice.dialog;

import android.content.DialogInterface;

public class OkDismissClick implements DialogInterface.OnClickListener {
    private final OaFilterDialog owner;
    OkDismissClick(OaFilterDialog owner) { this.owner = owner; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
