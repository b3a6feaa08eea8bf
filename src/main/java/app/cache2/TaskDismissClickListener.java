/*
 * Handles the cancel button of the task-apply dialog by closing the dialog only while it is
 * showing, so a repeated click does nothing.
 */
package app.cache2;

import android.app.Dialog;
import android.view.View;

public class TaskDismissClickListener implements View.OnClickListener {
    public final DialogHelper owner;
    public final Dialog dialog;

    public TaskDismissClickListener(DialogHelper owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
