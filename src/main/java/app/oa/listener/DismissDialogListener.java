/*
 * Closes the dialog it is attached to on every button press, whichever button was pressed.
 */
package app.oa.listener;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final WordLimitWatcher host;

    public DismissDialogListener(WordLimitWatcher host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
