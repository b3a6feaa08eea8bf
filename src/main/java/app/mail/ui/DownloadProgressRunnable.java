/*
 * Applies one progress report to the download screen. A value of -2 marks the start and shows the
 * loading indicator, -1 hides it, and any other value is a byte count scaled onto the progress
 * bar.
 */
package app.mail.ui;

import com.jalverix.quarolor.email.activity.AttachDownLoadActivity;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.util2.FileUtils;

public class DownloadProgressRunnable implements Runnable {
    public final int current;
    public final int total;
    public final DownloadProgressListener listener;

    public DownloadProgressRunnable(DownloadProgressListener listener, int current, int total) {
        this.listener = listener;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        if (!this.listener.activity.isFinishing() && !this.listener.activity.isDestroyed()) {
            int progress = this.current;
            if (progress == -2) {
                // The downloading flag makes repeated start reports show the indicator only the
                // first time.
                if (!AttachDownLoadActivity.isDownloading(listener.activity)) {
                    AttachDownLoadActivity.setDownloading(listener.activity, true);
                    ((BaseActivity)this.listener.activity).loddingProgress.show();
                }
            } else if (progress == -1)  {
                ((BaseActivity)this.listener.activity).loddingProgress.hide();
            } else {
                // Fetched bytes fill 0 to 95 of the bar. For example, 500 of 1000 gives (int)47.5
                // = 47.
                progress = (int) (progress * 95.0 / total);
                // The bar only moves forward, so a smaller or late report never pulls it back. The
                // label pairs the bar's share of the file size with the total size text.
                if (AttachDownLoadActivity.getProgressBar(this.listener.activity).getProgress() < progress) {
                    AttachDownLoadActivity.getSpeedText(this.listener.activity).setText(String.format("%s/%s", FileUtils.formatFileSize((long) (((double) progress) * 0.01d * AttachDownLoadActivity.getFileSize(listener.activity))), AttachDownLoadActivity.getFileSizeText(this.listener.activity)));
                    AttachDownLoadActivity.getProgressBar(this.listener.activity).setProgress(progress);
                }
            }
        }
    }
}
