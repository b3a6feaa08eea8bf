/*
 * A reusable dialog button listener that closes the dialog whose button was clicked.
 */
package app.util2;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
