/*
 * Receives the outcome of a permission request from VideoConferencingActivity. The selected path
 * toggles the microphone or camera through the conference controller, depending on the first
 * permission in the array. The reset path shows a fixed message.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.activity.VideoConferencingActivity;

import java.util.List;

import app.home.popup.StringListCallback;

public class VideoPermissionListener implements StringListCallback {
    public final VideoConferencingActivity activity;
    public final String[] permissions;

    public VideoPermissionListener(VideoConferencingActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onItemsSelected(List<String> itemStrings) {
        // Only permissions[0] decides the action, and itemStrings is ignored. An empty array
        // throws here, and any other first permission does nothing.
        if ("android.permission.RECORD_AUDIO".equals(permissions[0])) {
            VideoConferencingActivity.getConferenceController(activity).toggleMic();
        } else if ("android.permission.CAMERA".equals(permissions[0])) {
            VideoConferencingActivity.getConferenceController(activity).toggleCamera();
        }
    }

    @Override
    public void onItemsReset(List<String> itemStrings) {
        // Both permission kinds share one fixed message, shown with the activity's mContext.
        BaseActivity.show(((BaseActivity) activity).mContext, "未获取相关权限");
    }
}
