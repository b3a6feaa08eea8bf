package app.auth.user;

import java.io.File;

import app.download.FinishCallback;
import app.download2.FileCallback;

/**
 * End of compressing an attendance photo: the smaller file goes on to the upload; if compressing
 * fails, the original photo is uploaded instead.
 */
public class FileLoadCallback implements FileCallback {
    public final FinishCallback<File> next;
    public final String capturePhoto;

    public FileLoadCallback(FinishCallback<File> next, String capturePhoto) {
        this.next = next;
        this.capturePhoto = capturePhoto;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File file) {
        next.finish(file);
    }

    @Override
    public void onError(Throwable error) {
        next.finish(new File(capturePhoto));
    }
}
