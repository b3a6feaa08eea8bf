/*
 * Dialog button handler that asks the system for the stored permissions through ActivityCompat and
 * ignores the dialog and the button index.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.frame.activity.BaseActivity;

import java.util.List;

import androidx.core.app.ActivityCompat;

public class PermissionRequestClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final List permissions;

    public PermissionRequestClickListener(BaseActivity activity, List permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The list may hold only String values, or toArray throws ArrayStoreException. The result
        // comes back to the activity's onRequestPermissionsResult with request code 124.
        ActivityCompat.requestPermissions(activity,
                (String[]) permissions.toArray(new String[permissions.size()]), 124);
    }
}
