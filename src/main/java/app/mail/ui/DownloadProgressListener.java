/*
 * Receives attachment progress from the IMAP message retrieval and forwards each report to the UI
 * thread as a DownloadProgressRunnable.
 */
package app.mail.ui;

import com.jalverix.quarolor.email.activity.AttachDownLoadActivity;

import javax.mail.Folder;

public class DownloadProgressListener implements com.sun.mail.imap.MessageRetrievalListener {
    public final AttachDownLoadActivity activity;

    public DownloadProgressListener(AttachDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean loadAttachmentProgress(int size, int total) {
        // Once the download is cancelled, returns false and posts no update. Otherwise it posts
        // the update and returns true.
        if (AttachDownLoadActivity.isCancelled(activity)) {
            return false;
        }
        activity.runOnUiThread(new DownloadProgressRunnable(this, size, total));
        return true;
    }
}
