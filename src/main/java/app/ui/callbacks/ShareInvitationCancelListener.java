/*
 * Dialog-button handler that dismisses its own dialog, whichever button was pressed; the activity
 * is held but not used.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.jalverix.quarolor.im.ui.activity.VcShareInvitationActivity;

public class ShareInvitationCancelListener implements DialogInterface.OnClickListener {
    public final VcShareInvitationActivity activity;

    public ShareInvitationCancelListener(VcShareInvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
