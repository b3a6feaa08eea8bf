/*
 * Turns byte counts written to disk into progress bar updates. The value -1 marks a finished
 * write: the file opens and the buttons reset.
 */
package app.mail.ui;

import com.jalverix.quarolor.email.activity.AttachDownLoadActivity;

import logging.Logger;

public class DownloadProgressConsumer implements io.reactivex.functions.Consumer<Long> {
    public final AttachDownLoadActivity activity;
    public final int total;

    public DownloadProgressConsumer(AttachDownLoadActivity activity, int total) {
        this.activity = activity;
        this.total = total;
    }

    //处理进度
    @Override
    public void accept(Long size) {
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            if (size == -1) {
                AttachDownLoadActivity.invokeOpenFile(this.activity);
                this.activity.updateButtons(false);
            } else {
                // The bar starts at total and fills the rest of the range. For example, with total
                // 95 and half the file written, progress is 95 + (int)(5 × 0.5) = 97.
                double durect = ((double) size) / AttachDownLoadActivity.getFileSize(this.activity);
                Logger.getNamed("download").debug("offset= %d = pro: %d", total, (int) (durect * ((double)(100 - total))));
                AttachDownLoadActivity.getProgressBar(this.activity).setProgress(total + (int) (((double)(100 - total)) * durect));
            }
        }
    }
}
