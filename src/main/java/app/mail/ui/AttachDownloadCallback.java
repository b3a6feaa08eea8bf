/*
 * Receives the result of an attachment download request and moves it onto the UI thread. A stream
 * body goes to ShowStreamRunnable, and any failure goes to DownloadFailRunnable.
 */
package app.mail.ui;

import com.jalverix.quarolor.email.activity.AttachDownLoadActivity;

import app.net.ApiCallback;

import java.io.InputStream;

public class AttachDownloadCallback extends ApiCallback<InputStream> {
    public final AttachDownLoadActivity activity;

    public AttachDownloadCallback(AttachDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(InputStream body) {
        activity.runOnUiThread(new ShowStreamRunnable(this, body));
    }

    @Override
    public void failure(Throwable e) {
        // Both failure forms share one path, so the error detail is dropped.
        failure();
    }

    @Override
    public void failure() {
        activity.runOnUiThread(new DownloadFailRunnable(this));
    }
}
