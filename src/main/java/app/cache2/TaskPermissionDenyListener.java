/*
 * Handles the positive button of the no-permission notice for a task form, and only closes that
 * dialog.
 */
package app.cache2;

import android.content.DialogInterface;

public final class TaskPermissionDenyListener implements DialogInterface.OnClickListener {
    public TaskPermissionDenyListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
