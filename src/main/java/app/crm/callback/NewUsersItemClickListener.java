package app.crm.callback;

import android.Manifest;
import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.crm.activity.NewUsersEnteringAct;

import app.image.PickerBuilder;
import app.permission.PermissionRequester;

/**
 * The business-licence sheet of the new-customer form: item 0 takes a photo (after the camera
 * permission, request code 2, whose grant opens the camera), item 1 picks one photo from the
 * gallery; both results come back to the form for recognition.
 */
public class NewUsersItemClickListener implements AdapterView.OnItemClickListener {
    public final NewUsersEnteringAct activity;

    public NewUsersItemClickListener(NewUsersEnteringAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            PermissionRequester requester = PermissionRequester.with(activity);
            requester.setRequestCode(2);
            requester.setShowSettingsDialog(true);
            requester.setSkipRationale(false);
            requester.setPermissions(new String[]{Manifest.permission.CAMERA});
            requester.request();
        } else if (position == 1) {
            // 15 is the form's picture chooser request code
            PickerBuilder.createFromActivity(activity, 15)
                    .setPhotoLimit(1)
                    .setShowOriginal(false)
                    .start();
        }
    }
}
