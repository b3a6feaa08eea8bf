package app.mine.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.jalverix.quarolor.mine.activity.ThrowingScreenActivity;

/**
 * "Go and allow" button of the overlay dialog: opens the system page where the app may be allowed
 * to draw over other apps; the screen connects the picked receiver when it comes back with the
 * permission granted.
 */
public class ConfirmCastListener implements DialogInterface.OnClickListener {
    public final ThrowingScreenActivity activity;

    public ConfirmCastListener(ThrowingScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, activity.requestOverlay);
    }
}
