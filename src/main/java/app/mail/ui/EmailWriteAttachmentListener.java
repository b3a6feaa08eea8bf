/*
 * Reacts to the write screen's attachment source menu: index 1 asks for camera permission, and any
 * other index opens the photo picker, capped by how many attachments may still be added.
 */
package app.mail.ui;

import app.home.popup.ActionMenu;
import app.image.PickerBuilder;
import app.permission.PermissionRequester;

import com.jalverix.quarolor.email.activity.EmailWriteActivity;

public class EmailWriteAttachmentListener implements ActionMenu.BottomPopClickListener{
    public final EmailWriteActivity activity;
    public EmailWriteAttachmentListener(EmailWriteActivity activity){
        this.activity = activity;
    }
    @Override
    public void onButtomPopClick(int index) {
        if(index == 1 ){
            PermissionRequester permissionRequester = PermissionRequester.with(activity);
            permissionRequester.setPermissions(new String[]{"android.permission.CAMERA"});
            // Request code 1 identifies this permission request when the result comes back to the
            // activity.
            permissionRequester.setRequestCode(1);
            permissionRequester.request();
        }else{
            PickerBuilder pickerBuilder = PickerBuilder.createFromActivity(activity, 1026);
            // Allows nine attachments in total; with 4 already attached the picker accepts 5 more.
            pickerBuilder.setPhotoLimit(9 - EmailWriteActivity.getAttachments(activity).size());
            pickerBuilder.setConfirmText("确定");
            pickerBuilder.start();
        }
    }
}
