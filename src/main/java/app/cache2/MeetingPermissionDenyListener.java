/*
 * Handles the positive button of the no-permission notice for a meeting form, and only closes that
 * dialog.
 */
package app.cache2;

import android.content.DialogInterface;

public final class MeetingPermissionDenyListener implements DialogInterface.OnClickListener {
    public MeetingPermissionDenyListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
