/*
 * Reacts to the result of a permission request made by the video call activity. A granted audio
 * permission hides the invite text and starts the call. A granted camera permission toggles the
 * local camera. A refused audio permission shows a notice and ends the call, and a refused camera
 * permission does nothing.
 */
package app.ui.callbacks;

import android.Manifest;
import android.view.View;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.activity.CsVideoCallActivity;

import app.home.popup.StringListCallback;

import java.util.List;

public class CallPermissionListener implements StringListCallback {

    public final CsVideoCallActivity activity;

    public CallPermissionListener(CsVideoCallActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemsSelected(List<String> permissons) {
        // Audio is checked first, so a list holding both permissions starts the call and skips the
        // camera branch.
        if(permissons.contains(Manifest.permission.RECORD_AUDIO)){
            CsVideoCallActivity.getInviteText(activity).setVisibility(View.INVISIBLE);
            CsVideoCallActivity.getCallManager(activity).startCall();
        } else if(permissons.contains(Manifest.permission.CAMERA)){
            // The new state is the opposite of the current one, so each camera grant toggles it.
            // For example, if the camera is on, cameraOn becomes false and the switch layout is
            // hidden.
            boolean cameraOn = !CsVideoCallActivity.getVideoController(activity).isCameraOn();
            if(cameraOn) {
                CsVideoCallActivity.getCameraSwitchLayout(activity).setVisibility(View.VISIBLE);
            } else {
                CsVideoCallActivity.getCameraSwitchLayout(activity).setVisibility(View.INVISIBLE);
            }
            // The controller state, the camera view and the call manager's local video all get the
            // same value, which keeps them in step. The call manager also gets the activity's
            // camera-enabled flag and the local video view.
            CsVideoCallActivity.getVideoController(activity).setCameraState(cameraOn);
            CsVideoCallActivity.getVideoController(activity).updateCameraView(cameraOn);
            CsVideoCallActivity.getCallManager(activity).updateLocalVideo(cameraOn, CsVideoCallActivity.isCameraEnabled(activity), CsVideoCallActivity.getMyVideoView(activity));
        }
    }

    @Override
    public void onItemsReset(List<String> permissons) {
        if(permissons.contains(Manifest.permission.RECORD_AUDIO)){
            // The cast to BaseActivity is needed to reach its mContext for the notice.
            BaseActivity.show(((BaseActivity) activity).mContext, "未获取相关权限，将结束本次通话，请设置权限后再次发起！");
            CsVideoCallActivity.getCallManager(activity).endCall();
        } else if(permissons.contains(Manifest.permission.CAMERA)){
        }
    }
}
