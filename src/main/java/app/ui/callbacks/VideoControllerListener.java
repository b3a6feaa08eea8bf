package app.ui.callbacks;

import android.Manifest;

import com.jalverix.quarolor.im.ui.activity.CsVideoCallActivity;


public class VideoControllerListener implements app.widget.pulltorefresh.callback.VideoControllerListener {
    public final CsVideoCallActivity activity;

    public VideoControllerListener(CsVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reset() {
        // Maps the video controller callbacks onto call actions. reset and setScrollable request
        // audio and camera permission respectively, and onRelease switches the camera.
        // setHeaderEnabled toggles hands-free and setRefreshing toggles mute. Each callback
        // forwards straight to the activity or its call manager.
        CsVideoCallActivity.requestPermissionFor(activity, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onRelease() {
        CsVideoCallActivity.getCallManager(activity).switchCamera();
    }

    @Override
    public void setHeaderEnabled(boolean enabled) {
        CsVideoCallActivity.getCallManager(activity).setHandsFree(enabled);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        CsVideoCallActivity.getCallManager(activity).setMute(isRefreshing);
    }

    @Override
    public void setScrollable(boolean scrollable) {
        CsVideoCallActivity.requestPermissionFor(activity, Manifest.permission.CAMERA);
    }
}
