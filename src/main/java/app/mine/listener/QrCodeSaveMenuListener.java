/*
 * Handles the save-menu choices for the QR code. Option 1 picks a file named after the user and
 * requests storage read and write permission, and option 2 opens the scanner. Other indexes do
 * nothing.
 */
package app.mine.listener;

import android.Manifest;

import com.jalverix.quarolor.mine.activity.MyQRCodeActivity;
import com.jalverix.quarolor.myzxing.ScanImpl.HomeScanImpl;

import app.chat.export.IntentNavigator;
import app.permission.PermissionRequester;
import app.home.popup.ActionMenu;
import app.util2.FileUtils;

import java.io.File;

public class QrCodeSaveMenuListener implements ActionMenu.BottomPopClickListener {
    public final MyQRCodeActivity activity;

    public QrCodeSaveMenuListener(MyQRCodeActivity myQRCodeActivity) {
        this.activity = myQRCodeActivity;
    }

    @Override
    public void onButtomPopClick(int index) {
        switch (index) {
            case 1:
                File dir = FileUtils.getCacheDirectory(activity, "QuaroLorImage");
                // The name is the lower-cased user id, e.g. AB12 gives ab12.png, so repeated saves
                // reuse one file.
                MyQRCodeActivity.setImageFile(activity, new File(dir, String.format("%s.png", MyQRCodeActivity.getUserInfo(activity).getCUserId().toLowerCase())));
                PermissionRequester requester = PermissionRequester.with(activity);
                // Request code 1 matches the one QrCodeMenuListener uses, so both paths share the
                // activity's permission handling.
                requester.setRequestCode(1);
                requester.setShowSettingsDialog(false);
                requester.setSkipRationale(true);
                requester.setPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                requester.request();
                break;
            case 2:
                IntentNavigator.openCapture(activity, new HomeScanImpl(0));
                break;
        }
    }
}
