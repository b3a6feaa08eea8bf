/*
 * Dialog button listener that, when pressed, asks the photo screen to upload the photo at the
 * stored path under the stored type. The action taken is that upload, whatever the dialog's
 * wording.
 */
package app.crm.callback;

import android.content.DialogInterface;

import com.jalverix.quarolor.crm.activity.PhotoManageAct;

public class PhotoDeleteDialogListener implements DialogInterface.OnClickListener {
    public final PhotoManageAct activity;
    public final String type;
    public final String path;

    /**
     * {@link PhotoDeleteDialogListener} 的构造子
     *
     * @param activity
     * @param type
     * @param path
     */
    public PhotoDeleteDialogListener(PhotoManageAct activity, String type, String path) {
        this.activity = activity;
        this.type = type;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PhotoManageAct.callUploadPhoto(activity, type, path);
    }
}
