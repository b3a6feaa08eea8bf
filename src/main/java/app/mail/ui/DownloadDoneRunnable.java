/*
 * Runnable that opens the downloaded attachment through AttachDownLoadActivity.
 */
package app.mail.ui;

import com.jalverix.quarolor.email.activity.AttachDownLoadActivity;

public class DownloadDoneRunnable implements Runnable {
    public final AttachDownLoadActivity activity;

    public DownloadDoneRunnable(AttachDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AttachDownLoadActivity.invokeOpenFile(activity);
    }
}
