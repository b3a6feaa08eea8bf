/*
 * Receives the session's file messages. On success, if the screen is still alive, it marks the
 * status view complete, stores the list and reruns filterFilesBy with an empty keyword. On failure
 * it only marks the status complete.
 */
package app.ui.callbacks;

import app.net.ApiCallback;

import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.ui.activity.MessageSessionFileAct;

import java.util.List;

public class MessageFileListCallback extends ApiCallback<List<FileMessage>> {
    public final MessageSessionFileAct activity;

    public MessageFileListCallback( MessageSessionFileAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(List<FileMessage> output) {
        // Skips updating the views of a screen that is finishing or already destroyed.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            MessageSessionFileAct.getStatusView(activity).setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
            MessageSessionFileAct.setAllFiles(activity, output);
            MessageSessionFileAct.filterFilesBy(activity, "");
        }
    }

    @Override
    public void failure() {
        super.failure();
        // Unlike success, this step runs without the lifecycle check.
        MessageSessionFileAct.getStatusView(activity).setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
    }
}
