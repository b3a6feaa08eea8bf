package app.download2;

import java.io.File;
import java.util.List;

/** Hears how the work on several files goes: started, all finished files, or the failure. */
public interface RefreshJob {

    void onStart();

    void onSuccess(List<File> files);

    void onError(Throwable throwable);
}
