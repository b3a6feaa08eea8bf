/*
 * On the UI thread, hands a downloaded attachment stream to the activity to be written to disk,
 * passing 95.
 */
package app.mail.ui;

import com.jalverix.quarolor.email.activity.AttachDownLoadActivity;

import java.io.IOException;
import java.io.InputStream;

public class ShowStreamRunnable implements Runnable {
    public final InputStream stream;
    public final AttachDownloadCallback callback;

    public ShowStreamRunnable(AttachDownloadCallback callback, InputStream stream) {
        this.callback = callback;
        this.stream = stream;
    }

    @Override
    public void run() {
        if (!callback.activity.isFinishing() && !callback.activity.isDestroyed()) {
            AttachDownLoadActivity.invokeDownloadFromStream(callback.activity, stream, 95);
        } else if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
