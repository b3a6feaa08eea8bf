/*
 * Deletes the photo file whose path the capture listener stored on the activity; the path is read
 * when the task runs, and the result of the delete is ignored.
 */
package app.ui.callbacks;

import java.io.File;

public class DeleteFileTask implements Runnable {

    public final CaptureFrameListener listener;

    public DeleteFileTask(CaptureFrameListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        File f = new File(listener.activity.photoPath);
        f.delete();
    }
}
