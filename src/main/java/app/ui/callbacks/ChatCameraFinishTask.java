/*
 * Runnable that ends the current recording section on the chat camera's recorder. If that
 * succeeds, it joins the recorded sections; otherwise it reports a failed recording to the
 * activity.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity;

public class ChatCameraFinishTask implements Runnable {
    public final ChatCameraActivity activity;

    public ChatCameraFinishTask(ChatCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ChatCameraActivity.getRecorder(activity).endSection()) {
            ChatCameraActivity.getRecorder(activity).concatSections(activity);
        } else {
            activity.recordFailed();
        }
    }
}
