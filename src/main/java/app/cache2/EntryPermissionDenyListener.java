/*
 * Handles the positive button of the no-permission notice for an entry form, and only closes that
 * dialog.
 */
package app.cache2;

import android.content.DialogInterface;

public final class EntryPermissionDenyListener implements DialogInterface.OnClickListener {
    public EntryPermissionDenyListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
