/*
 * Dismisses the OK dialog raised by the remark watcher when its button is pressed.
 */
package app.oa.listeners;

import android.content.DialogInterface;

/**
 * 用于关闭 AppUtils.showOkDialog
 */

public class DismissDialogListener3 implements DialogInterface.OnClickListener {
    public final AttendRemarkWatcher owner;

    public DismissDialogListener3(AttendRemarkWatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
