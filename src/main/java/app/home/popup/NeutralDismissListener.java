/*
 * Closes the clicked dialog regardless of the button index passed in; the builder passed at
 * construction is kept but not read.
 */
package app.home.popup;

import android.content.DialogInterface;

public class NeutralDismissListener implements DialogInterface.OnClickListener {
    public final CustomDialog.Builder callback;

    public NeutralDismissListener(CustomDialog.Builder callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
