/*
 * Dismisses the dialog on any button press. showSingleButtonDialog attaches it to the negative
 * button.
 */
package app.crm.util;

import android.content.DialogInterface;

public final class PositiveDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
