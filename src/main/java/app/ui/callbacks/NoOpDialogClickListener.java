/*
 * Dialog-button handler that does nothing on click; its owner is stored but never read here.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

public class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public final ModifyGroupNameClickListener owner;

    public NoOpDialogClickListener(ModifyGroupNameClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
