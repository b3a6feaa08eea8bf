/*
 * Photo grid click handler for the photo management screen. Each click first records its position
 * as the replace position. Tapping the add slot then requests camera permission with an operation
 * code. Tapping an existing photo opens a preview popup whose contents depend on the screen's
 * photo type, 0, 1 or 2.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.PhotoManageAct;
import com.jalverix.quarolor.crm.bean.TEditWorkPhoto;

import app.crm.widget.PhotoAdapter;

public class PhotoSelectCallback implements PhotoAdapter.OnPhotoClickListener {
    public final PhotoManageAct activity;

    /**
     * {@link PhotoSelectCallback} 的构造子
     *
     * @param activity
     */
    public PhotoSelectCallback(PhotoManageAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoClick(boolean isPhotoAdd, int position, View view) {

        PhotoManageAct.setReplacePosition(activity, position);
        // 添加图片才拍照
        if (isPhotoAdd) {
            // Worked mapping: type 1 gives code 1 at position 0 and code 2 at any other position,
            // types 0 and 2 give code 3, and any other type leaves 0.
            int opCode = 0;
            switch (PhotoManageAct.getPhotoType(activity)) {
                case 1:
                    opCode = position == 0 ? 1 : 2;
                    break;
                case 0:
                case 2:
                    opCode = 3;
                    break;
            }
            PhotoManageAct.callRequestCameraPermission(activity, opCode);
        }
        // 已有图片点击时预览
        else {
            if (PhotoManageAct.getPhotoType(activity) == 1) {
                // Type 1 previews the single photo at this position; position 0 gets one fixed
                // title and every other position another.
                PhotoManageAct.callShowPhotoPopup(activity, null, PhotoManageAct.getWorkPhotos(activity).get(position), position == 0 ? "门头照" : "办公照", 1, 1005, 0, view);
            } else if (PhotoManageAct.getPhotoType(activity) == 0) {

                // For type 0 the extra list is rebuilt on every click, so the popup shows the
                // current work photos.
                if (PhotoManageAct.getExtraPhotos(activity).size() > 0)
                    PhotoManageAct.getExtraPhotos(activity).clear();

                // With a count of 5, every work photo is copied; otherwise the last entry is left
                // out. For example, 3 work photos copy sublist 0..2, which is the first two.
                if (PhotoManageAct.getPhotoCount(activity) == 5)
                    PhotoManageAct.getExtraPhotos(activity).addAll(PhotoManageAct.getWorkPhotos(activity));
                else
                    PhotoManageAct.getExtraPhotos(activity).addAll(PhotoManageAct.getWorkPhotos(activity).subList(0, PhotoManageAct.getWorkPhotos(activity).size() - 1));

                PhotoManageAct.callShowPhotoPopup(activity, PhotoManageAct.getExtraPhotos(activity), new TEditWorkPhoto("", ""), "", 2, 1006, position, view);

            } else if (PhotoManageAct.getPhotoType(activity) == 2) {
                // Type 2 also stores the position as pending and titles the popup with the name at
                // that same index of the photo type names.
                PhotoManageAct.setPendingPosition(activity, position);
                PhotoManageAct.callShowPhotoPopup(activity, null, PhotoManageAct.getWorkPhotos(activity).get(position), PhotoManageAct.getPhotoTypeNames(activity)[position], 3, 1006, 0, view);
            }
        }
    }
}
