package app.update;

import android.app.NotificationManager;
import android.content.Context;

import app.download.ProgressHolder;

import java.io.File;

/**
 * Progress of the new version's download. When the user asked for the update, the progress shows
 * in notification 128 and the finished file is installed; a download started in the background
 * (on Wi-Fi) only keeps the file for later.
 */
public class NotificationDownloadCallback extends ProgressHolder<File> {
    public static final int NOTIFICATION_ID = 128;
    public final AppUpdater updater;
    public final NotificationManager notificationManager;
    public final Context context;
    public final boolean userRequested;

    public NotificationDownloadCallback(AppUpdater updater, NotificationManager notificationManager, Context context, boolean userRequested) {
        this.updater = updater;
        this.notificationManager = notificationManager;
        this.context = context;
        this.userRequested = userRequested;
    }

    @Override
    public void onTick(int progress, long size) {
        setProgress(progress);
        if (userRequested && notificationManager != null) {
            notificationManager.notify(NOTIFICATION_ID, AppUpdater.buildProgressNotification(updater, context, notificationManager, progress));
        }
    }

    @Override
    public void bindItem(File file, int progress) {
        setProgress(progress);
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
        if (userRequested && file != null && file.exists()) {
            AppUpdater.startInstall(updater, context, file);
        }
    }
}
