/*
 * Finish callback for a photo upload on the photo screen. It always closes the progress dialog. A
 * null result shows the reset dialog for the same type and path. Otherwise it puts the screen's
 * current photo path into slot 0 for "door_photo", or into slot 1 for any other type, refreshes
 * the grid and shows the result name as a toast.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.PhotoManageAct;
import com.jalverix.quarolor.crm.bean.TEditWorkPhoto;

import app.crm.util.CommonUtils;
import app.download.FinishCallback;
import app.download.NamedFlag;

public class PhotoUploadCallback implements FinishCallback<NamedFlag> {
    public final PhotoManageAct activity;
    public final String type;
    public final String path;

    /**
     * {@link PhotoUploadCallback} 的构造子
     *
     * @param activity
     * @param type
     * @param path
     */
    public PhotoUploadCallback(PhotoManageAct activity, String type, String path) {
        this.activity = activity;
        this.type = type;
        this.path = path;
    }

    @Override
    public void finish(NamedFlag namedFlag) {
        PhotoManageAct.getProgressDialog(activity).dismiss();
        // A null NamedFlag is the failure signal here.
        if (namedFlag == null)
            PhotoManageAct.callShowResetDialog(activity, type, path);
        else {
            if ("door_photo".equals(type)) {
                // Removing and then adding at the same index swaps the entry in place and keeps
                // the list's length and order. The new entry is built with an empty first
                // argument.
                PhotoManageAct.getWorkPhotos(activity).remove(0);

                PhotoManageAct.getWorkPhotos(activity).add(0, new TEditWorkPhoto("", PhotoManageAct.getDoorPhotoPath(activity)));
            } else {
                PhotoManageAct.getWorkPhotos(activity).remove(1);
                PhotoManageAct.getWorkPhotos(activity).add(1, new TEditWorkPhoto("", PhotoManageAct.getOfficePhotoPath(activity)));
            }
            PhotoManageAct.getPhotoAdapter(activity).notifyDataSetChanged();
            CommonUtils.showTextToast(activity.mContext, namedFlag.name);
        }
    }
}
