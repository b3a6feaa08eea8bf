package app.oa.listener;

import com.jalverix.quarolor.oa.activity.OADownLoadActivity;

import app.download.DownloadManager2;

/**
 * Keeps offering the download task to the manager until it is accepted or has finished.
 */
public class OADownloadPollRunnable implements Runnable {
    public final OADownLoadActivity activity;

    public OADownloadPollRunnable(OADownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // retry every second until the task is finished or taken by the download manager
        if (!OADownLoadActivity.getDownloadTask(activity).isFinished()) {
            if (!DownloadManager2.getInstance().enqueueLast(OADownLoadActivity.getDownloadTask(activity))) {
                // Tries again after 1000 ms on the download button's handler; stops once accepted.
                OADownLoadActivity.getDownloadButton(activity).postDelayed(this, 1000);
            }
        }
    }
}
