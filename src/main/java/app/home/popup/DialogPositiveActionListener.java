/*
 * Turns a view click into a positive dialog event: the custom dialog is closed first, then handed
 * to the builder's positive listener together with DialogInterface.BUTTON_POSITIVE.
 */
package app.home.popup;

import android.content.DialogInterface;
import android.view.View;

public class DialogPositiveActionListener implements View.OnClickListener {
    public final CustomDialog.Builder callback;
    public final CustomDialog dialog;

    public DialogPositiveActionListener(CustomDialog.Builder callback, CustomDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The builder's listener sees a dialog that has already been dismissed.
        CustomDialog.Builder.getPositiveListener(callback).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
