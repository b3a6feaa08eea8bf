package app.base.core.im.ui.callback;

import android.content.DialogInterface;

import com.jalverix.quarolor.im.ui.activity.VcShareInvitationActivity;

/**
 * "Save" in the preview of this meeting's invitation code: closes the preview and saves the code
 * picture (asking for storage permission first).
 */
public class VcShareQrSaveListener implements DialogInterface.OnClickListener {
    public final VcShareInvitationActivity activity;

    public VcShareQrSaveListener(VcShareInvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.requestSavePermission(activity.shareCode);
    }
}
