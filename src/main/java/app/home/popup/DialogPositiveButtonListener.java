/*
 * Routes a click on the dialog's positive control to the builder: it dismisses the dialog, then
 * calls the builder's positive listener with that dialog and BUTTON_POSITIVE as the button.
 */
package app.home.popup;

import android.content.DialogInterface;
import android.view.View;

public class DialogPositiveButtonListener implements View.OnClickListener {
    public final CustomDialog.Builder callback;
    public final CustomDialog dialog;

    public DialogPositiveButtonListener(CustomDialog.Builder callback, CustomDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The fixed BUTTON_POSITIVE lets one builder listener be shared with standard dialog
        // buttons.
        CustomDialog.Builder.getPositiveListener(callback).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
