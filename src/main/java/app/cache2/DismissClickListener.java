/*
 * Handles the cancel button of the delete-reason dialog by closing the dialog only while it is
 * showing, so a repeated click does nothing.
 */
package app.cache2;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final DialogHelper owner;
    public final android.app.Dialog dialog;

    public DismissClickListener(DialogHelper owner, android.app.Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
