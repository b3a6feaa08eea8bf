/*
 * Ends the camera screen after a capture: it marks the activity finished, releases the camera,
 * scans the saved file and returns its path to the caller as the "path" extra with RESULT_OK.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Intent;

import app.util2.AppUtils;
import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity;

public class ChatCameraFinisher implements Runnable {

    public final ChatCameraActivity activity;

    public ChatCameraFinisher(ChatCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.setFinished(true);
        ChatCameraActivity.releaseCamera(this.activity);
        AppUtils.scanMediaFile(activity.filePath, activity);
        // The result has to be set before finish, or the caller does not receive it.
        this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("path", this.activity.filePath));
        this.activity.finish();
    }
}
