/*
 * Ends the call held by CsVideoCallManager when any button of the dialog is pressed; the which
 * argument is ignored.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import app.call.CsVideoCallManager;
import com.jalverix.quarolor.im.ui.activity.CsChatActivity;

public class CsChatDialogClickListener implements DialogInterface.OnClickListener {
    public final CsChatActivity activity;

    public CsChatDialogClickListener(CsChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CsVideoCallManager manager = CsVideoCallManager.getInstance();
        // Because of the null check, a click with no manager instance does nothing.
        if (manager != null) {
            manager.exitCall();
        }
    }
}
