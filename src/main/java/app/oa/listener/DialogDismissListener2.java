/*
 * Closes the 300-character dialog raised by ApproveReplyTextWatcher for whichever dialog button is
 * pressed.
 */
package app.oa.listener;

import android.content.DialogInterface;

public class DialogDismissListener2 implements DialogInterface.OnClickListener {
    public DialogDismissListener2(ApproveReplyTextWatcher parent) {
        this.parent = parent;
    }

    public final ApproveReplyTextWatcher parent;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
