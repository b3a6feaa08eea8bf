/*
 * Click listener that dismisses the given AllaVikMessagePopup; its close icon uses it.
 */
package app.util;

import android.view.View;

public class DismissDialogListener implements View.OnClickListener {

    public final AllaVikMessagePopup dialog;

    public DismissDialogListener(AllaVikMessagePopup dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
