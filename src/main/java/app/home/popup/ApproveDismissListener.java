/*
 * Closes whichever dialog was clicked, whatever the button index, and does nothing else; the
 * builder given to the constructor is only kept in a field.
 */
package app.home.popup;

import android.content.DialogInterface;

public class ApproveDismissListener implements DialogInterface.OnClickListener {
    public final CustomDialog.Builder callback;

    public ApproveDismissListener(CustomDialog.Builder callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
