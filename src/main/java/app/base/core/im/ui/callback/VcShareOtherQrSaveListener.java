package app.base.core.im.ui.callback;

import android.content.DialogInterface;

import com.jalverix.quarolor.im.ui.activity.VcShareInvitationActivity;

/**
 * "Save" in the preview of the other invitation code: closes the preview and saves that code's
 * picture (asking for storage permission first).
 */
public class VcShareOtherQrSaveListener implements DialogInterface.OnClickListener {
    public final VcShareInvitationActivity activity;

    public VcShareOtherQrSaveListener(VcShareInvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.requestSavePermission(activity.otherShareCode);
    }
}
