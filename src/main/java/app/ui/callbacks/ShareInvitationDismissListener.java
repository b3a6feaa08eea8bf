/*
 * Dismisses the dialog whose button was clicked, whatever the button, and leaves the held activity
 * untouched. It behaves the same as ShareInvitationCancelListener.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.jalverix.quarolor.im.ui.activity.VcShareInvitationActivity;

public class ShareInvitationDismissListener implements DialogInterface.OnClickListener {
    public final VcShareInvitationActivity activity;

    public ShareInvitationDismissListener(VcShareInvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
