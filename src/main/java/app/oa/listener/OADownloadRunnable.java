/*
 * Runnable that, when run, asks the download activity held by the given FileDownloadListener to
 * show its open state.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.OADownLoadActivity;

public class OADownloadRunnable implements Runnable {
    public final FileDownloadListener handler;

    public OADownloadRunnable(FileDownloadListener fileDownloadListener) {
        this.handler = fileDownloadListener;
    }

    @Override
    public void run() {
        OADownLoadActivity.callShowOpenState(this.handler.activity);
    }
}
