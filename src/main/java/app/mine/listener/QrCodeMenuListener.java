/*
 * Handles the two QR menu choices. Option 1 asks the activity to request storage permission, and
 * option 2 names a new image file and requests read and write storage permission itself. Other
 * indexes do nothing.
 */
package app.mine.listener;

import android.Manifest;

import com.jalverix.quarolor.mine.activity.MyQRCodeActivity;

import app.permission.PermissionRequester;
import app.home.popup.ActionMenu;
import app.util2.FileUtils;

import java.io.File;

public class QrCodeMenuListener implements ActionMenu.BottomPopClickListener {
    public final MyQRCodeActivity activity;

    public QrCodeMenuListener(MyQRCodeActivity myQRCodeActivity) {
        this.activity = myQRCodeActivity;
    }

    @Override
    public void onButtomPopClick(int index) {
        switch (index) {
            case 1:
                MyQRCodeActivity.requestStoragePermission(activity);
                break;
            case 2:
                // The file goes in the image cache folder, named from the group id followed by the
                // current milliseconds, e.g. group 12 at 5000 gives 125000.png.
                MyQRCodeActivity.setImageFile(activity, new File(FileUtils.getCacheDirectory(activity, "QuaroLorImage"),
                        String.format("%d%d.png", MyQRCodeActivity.getGroupId(activity),
                                System.currentTimeMillis())));
                PermissionRequester requester = PermissionRequester.with(activity);
                // Request code 1 identifies this request when the permission result returns to the
                // activity.
                requester.setRequestCode(1);
                requester.setShowSettingsDialog(false);
                requester.setSkipRationale(true);
                requester.setPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE});
                requester.request();
                break;
        }
    }
}
