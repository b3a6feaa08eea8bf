/*
 * Dismisses the dialog whose button was clicked. The owning text watcher is kept as a field, but
 * onClick does not read it.
 */
package app.oa.listener;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public final ApproveIdeaTextWatcher owner;

    public DialogDismissListener(ApproveIdeaTextWatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
