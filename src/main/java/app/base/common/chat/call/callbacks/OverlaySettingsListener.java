package app.base.common.chat.call.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.jalverix.quarolor.im.ui.activity.AudioVideoTalkActivity;

/**
 * "Go enable" in the floating-window question: opens the system page that allows drawing over
 * other apps; the answer comes back through onActivityResult.
 */
public class OverlaySettingsListener implements DialogInterface.OnClickListener {
    public final AudioVideoTalkActivity activity;

    public OverlaySettingsListener(AudioVideoTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, activity.overlayRequestCode);
    }
}
