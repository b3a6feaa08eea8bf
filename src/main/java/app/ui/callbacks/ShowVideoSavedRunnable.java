/*
 * Resets the camera activity's capture with true and then refreshes its views, the same pair of
 * steps that ChatCameraPlaybackRunnable runs outside mode 3.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity;

public class ShowVideoSavedRunnable implements Runnable {

    public final ChatCameraActivity activity;

    public ShowVideoSavedRunnable(ChatCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resetCapture(true);
        ChatCameraActivity.updateViews(activity);
    }
}
