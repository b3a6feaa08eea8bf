/*
 * Dialog button listener for the cancel-account screen whose onClick takes no action for any
 * button.
 */
package app.mine.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.mine.activity.CancelAccountActivity;

public class CancelAccountDialogListener implements DialogInterface.OnClickListener {

    public final CancelAccountActivity activity ;

    public CancelAccountDialogListener(CancelAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * The which value is ignored and the dialog is not dismissed here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
