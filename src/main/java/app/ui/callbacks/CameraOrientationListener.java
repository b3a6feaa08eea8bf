/*
 * Orientation watcher for the camera screen that turns each rotation change into a
 * CameraRotationRunnable run on the activity's UI thread.
 */
package app.ui.callbacks;

import android.content.Context;

import app.util2.OrientationUtils.OrientationWatcher;
import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity;

public class CameraOrientationListener extends OrientationWatcher {

    public final ChatCameraActivity activity;

    public CameraOrientationListener(ChatCameraActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRotationChanged(int rotateDegree) {
        // View properties must be changed on the UI thread, so the change is posted there rather
        // than applied here.
        activity.runOnUiThread(new CameraRotationRunnable(this, rotateDegree));
    }
}
