package app.ui.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.jalverix.quarolor.im.ui.activity.VideoConferencingActivity;

/**
 * "去开启" on the floating-window question of a video meeting: opens the system page that allows
 * drawing over other apps; the answer comes back to the meeting with requestCodeOverlay.
 */
public class FloatConfirmListener implements DialogInterface.OnClickListener {
    public final VideoConferencingActivity activity;

    public FloatConfirmListener(VideoConferencingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, activity.requestCodeOverlay);
    }
}
