package app.attendance;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Map;

import app.download.FinishCallback;
import app.task.CancelableWork;

/**
 * Background job run before an out-of-office sign-in: checks that every photo picked for it can
 * still be read, then tells the callback on the main thread whether all of them can.
 */
public class SaveDraftJob extends CancelableWork {

    public final Map<String, File> files;
    public final FinishCallback<Boolean> callback;

    public SaveDraftJob(Map<String, File> files, FinishCallback<Boolean> callback) {
        this.files = files;
        this.callback = callback;
    }

    @Override
    public void doWork() throws Exception {
        boolean ready = true;
        if (files != null) {
            for (File file : files.values()) {
                if (file == null || !file.canRead()) {
                    ready = false;
                    break;
                }
            }
        }
        final boolean result = ready;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.finish(result);
            }
        });
    }
}
