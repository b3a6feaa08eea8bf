/*
 * Handles a view click on a custom dialog's negative control by closing the dialog and then
 * passing that dialog to the builder's negative listener as a BUTTON_NEGATIVE click.
 */
package app.home.popup;

import android.content.DialogInterface;
import android.view.View;

public class DialogNegativeActionListener implements View.OnClickListener {
    public final CustomDialog.Builder callback;
    public final CustomDialog dialog;

    public DialogNegativeActionListener(CustomDialog.Builder callback, CustomDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the builder's listener always runs after the dialog has been
        // asked to close.
        dialog.dismiss();
        CustomDialog.Builder.getNegativeListener(callback).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
