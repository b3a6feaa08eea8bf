package app.update;

import java.io.File;

/**
 * Run on the main thread when the new version was already downloaded: reports the file as
 * complete to the task's callback, which installs it if the user asked for the update.
 */
public class InstallPatchRunnable implements Runnable {
    public final AppUpdater.DownloadTask task;
    public final File file;

    public InstallPatchRunnable(AppUpdater.DownloadTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void run() {
        if (AppUpdater.DownloadTask.callbackOf(task) != null) {
            AppUpdater.DownloadTask.callbackOf(task).bindItem(file, 100);
        }
    }
}
