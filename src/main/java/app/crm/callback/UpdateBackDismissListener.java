/*
 * Dialog button handler for the update-back screen that only dismisses the dialog. The stored
 * activity reference is not used.
 */
package app.crm.callback;

import android.content.DialogInterface;

import com.jalverix.quarolor.crm.activity.UpdateBackAct;

public class UpdateBackDismissListener implements DialogInterface.OnClickListener {
    public final UpdateBackAct activity;

    public UpdateBackDismissListener(UpdateBackAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
