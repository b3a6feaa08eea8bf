/*
 * Handles the two choices of the complaint screen's bottom menu. Flag 1 requests the camera
 * permission with request code 2, flag 2 opens the image picker, and any other flag does nothing.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.ComplainActivity;

import app.home.popup.ActionMenu;
import app.image.PickerBuilder;
import app.permission.PermissionRequester;

public class ComplainPopClickListener implements ActionMenu.BottomPopClickListener {
    public final ComplainActivity activity;

    public ComplainPopClickListener(ComplainActivity complainActivity) {
        this.activity = complainActivity;
    }

    @Override
    public void onButtomPopClick(int flag) {
        switch (flag) {
            case 1:
                PermissionRequester permissionRequester = PermissionRequester.with(activity);
                permissionRequester.setPermissions(new String[]{"android.permission.CAMERA"});
                permissionRequester.setRequestCode(2);
                permissionRequester.request();
                return;
            case 2:
                PickerBuilder imagePicker = PickerBuilder.createFromActivity(activity, 1);
                // Caps the total at three complaint pictures: with one path already stored the
                // picker allows 2 more, and with three stored it allows 0.
                imagePicker.setPhotoLimit(3 - activity.picPaths.size());
                imagePicker.setMode(2);
                imagePicker.setConfirmText("选择");
                // Size cap of 5242880, which is 5 × 1024 × 1024.
                imagePicker.setMaxSize(5242880);
                imagePicker.start();
                return;
            default:
                return;
        }
    }
}
