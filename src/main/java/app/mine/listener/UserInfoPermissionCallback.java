/*
 * Requests the permissions needed for the avatar option picked in a string picker dialog.
 */
package app.mine.listener;

import android.Manifest;

import com.jalverix.quarolor.mine.activity.UserInfoAct;

import app.ui.dialog.StringPickerDialog;
import app.permission.PermissionRequester;

public class UserInfoPermissionCallback implements StringPickerDialog.OnStringPickedListener {
    public final UserInfoAct activity;

    public UserInfoPermissionCallback(UserInfoAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPicked(int position, String item) {
        // The picked position selects the permission set, and the item text is not used.
        switch (position) {
            case 0:
                PermissionRequester requester = PermissionRequester.with(this.activity);
                // Option 0 asks for camera and storage access under request code 99, and no
                // settings dialog is shown if access is denied.
                requester.setRequestCode(99);
                requester.setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                requester.setShowSettingsDialog(false);
                requester.request();
                break;
            case 1:
                PermissionRequester requester2 = PermissionRequester.with(this.activity);
                // Option 1 asks only for storage access under request code 100, so the permission
                // result can tell the two options apart.
                requester2.setRequestCode(100);
                requester2.setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                requester2.setShowSettingsDialog(false);
                requester2.request();
                break;
            // Any other position requests nothing.
            default:
                break;
        }
    }
}
