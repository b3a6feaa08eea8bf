package app.download2;

import java.io.File;

/** Hears how the work on one file goes: started, the finished file, or the failure. */
public interface FileCallback {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable throwable);
}
