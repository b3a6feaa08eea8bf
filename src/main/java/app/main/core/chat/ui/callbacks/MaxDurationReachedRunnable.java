package app.main.core.chat.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity;

/**
 * The recording reached its longest length: it ends as if the record button were released.
 */
public class MaxDurationReachedRunnable implements Runnable {
    public final ChatCameraActivity activity;

    public MaxDurationReachedRunnable(ChatCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.recordView.recording) {
            activity.recordView.handleRelease(System.currentTimeMillis());
        }
    }
}
