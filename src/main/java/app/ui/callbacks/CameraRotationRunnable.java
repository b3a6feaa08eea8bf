/*
 * Applies one rotation reported by CameraOrientationListener: the activity converts the raw value
 * to degrees and its rotating view takes that angle.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity;

public class CameraRotationRunnable implements Runnable {

    public final CameraOrientationListener owner;
    public final int rotation;

    public CameraRotationRunnable(CameraOrientationListener owner, int rotation) {
        this.owner = owner;
        this.rotation = rotation;
    }

    @Override
    public void run() {
        ChatCameraActivity.getRotatingView(owner.activity)
                .setRotation(ChatCameraActivity.getRotationDegrees(owner.activity, rotation));
    }
}
