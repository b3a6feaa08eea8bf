/*
 * Opens the system overlay-permission screen for this app's package after the user confirms the
 * dialog.
 */
package app.ui.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.jalverix.quarolor.im.ui.activity.LargeTalkActivity;

public class LargeTalkOverlayPermissionListener implements DialogInterface.OnClickListener {
    public final LargeTalkActivity activity;

    public LargeTalkOverlayPermissionListener(LargeTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is cleared first, so the float window stays disallowed until the activity
        // handles the settings result.
        activity.floatWindowAllowed = false;

        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // The activity's result handler must match this request code.
        activity.startActivityForResult(intent, 1002);
    }
}
