/*
 * Confirmation button handler for a successful submit that reaches the activity through the owning
 * SubmitCallback, opens its default page, then dismisses the dialog.
 */
package app.support.ui;

import android.content.DialogInterface;

import com.jalverix.quarolor.activity.ServiceOrderAct;

public class SubmitDialogListener implements DialogInterface.OnClickListener {
    public final SubmitCallback owner;

    public SubmitDialogListener(SubmitCallback callback) {
        this.owner = callback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.activity.openDefaultPage();
        dialogInterface.dismiss();
    }
}
