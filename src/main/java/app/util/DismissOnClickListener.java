/*
 * Dialog button listener that dismisses the dialog it belongs to.
 */
package app.util;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
