/*
 * Handles a failed download request on the UI thread by resetting the progress indicator and the
 * buttons.
 */
package app.mail.ui;

import com.jalverix.quarolor.email.activity.AttachDownLoadActivity;
import com.jalverix.quarolor.frame.activity.BaseActivity;

public class DownloadFailRunnable implements Runnable {
    public final AttachDownloadCallback callback;

    public DownloadFailRunnable(AttachDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        BaseActivity attachDownLoadActivity;
        // Nothing happens if the activity is already finishing or destroyed.
        if (!callback.activity.isFinishing() && !callback.activity.isDestroyed()) {
            callback.activity.loddingProgress.hide();
            callback.activity.updateButtons(false);
            // A failure caused by the user cancelling just closes the screen, with no message. Any
            // other failure shows a download-failed message.
            if (AttachDownLoadActivity.isCancelled(callback.activity)) {
                callback.activity.finish();
                return;
            }
            attachDownLoadActivity = callback.activity;
            BaseActivity.show(attachDownLoadActivity.mContext, "下载失败");
        }
    }
}
