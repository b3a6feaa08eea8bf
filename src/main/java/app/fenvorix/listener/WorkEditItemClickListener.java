/*
 * Handles the photo-source dialog on the collection edit screen. Row 0 asks for camera permission,
 * row 1 opens the image picker from the activity, and any row then closes the dialog.
 */
package app.fenvorix.listener;

import android.Manifest;
import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCCollectionWorkEditAct;

import app.image.PickerBuilder;
import app.permission.PermissionRequester;

/**
 * 上门催收编辑选择拍照或相册的点击监听
 */

public class WorkEditItemClickListener implements AdapterView.OnItemClickListener {
    public final DCCollectionWorkEditAct activity;

    public WorkEditItemClickListener(DCCollectionWorkEditAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
        switch (position) {
            case 0:
                PermissionRequester requester = PermissionRequester.with(activity);
                requester.setPermissions(new String[]{Manifest.permission.CAMERA});
                // The permission result reaches the activity under request code 3; the camera
                // itself is not opened here.
                requester.setRequestCode(3);
                requester.request();
                break;
            case 1:
                PickerBuilder builder = PickerBuilder.createFromActivity(activity, 1);
                // The picker allows a single photo and hides the original-size option.
                builder.setPhotoLimit(1);
                builder.setConfirmTextColor("完成", R.color.crm_pic_text);
                builder.setShowOriginal(false);
                builder.setLeftLowerColor(R.color.crm_pic_text);
                builder.setSelectedIcons(R.mipmap.crm_pic_selected, R.mipmap.crm_pic_unselect);
                builder.setMode(3);
                builder.start();
                break;
            default:
                break;
        }
        // Dismissal runs after the switch for every position, including positions that take no
        // other action.
        DCCollectionWorkEditAct.getPhotoDialog(activity).dismiss();
    }
}
