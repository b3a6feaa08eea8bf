/*
 * Downloads a file through the system DownloadManager and reports each result with a toast.
 * onStartCommand reads the url and file name from the start intent and calls startDownload.
 * startDownload queues the request, records its id and name in pending, and registers a single
 * completion receiver the first time. The receiver reports only ids found in pending, removes
 * them, and stops the service once pending is empty; onDestroy unregisters it.
 */
package com.jalverix.quarolor.oa.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

public class DownloadService extends Service {

    /**
     * Id of the most recent download queued; earlier ids live only in pending.
     */
    public long downloadId;
    /**
     * Name from the latest start intent; it must be set before startDownload runs, since it
     * becomes the destination file name.
     */
    public String fileName;
    /** The file name of each download this service has queued and not yet reported. */
    private final Map<Long, String> pending = new HashMap<>();
    public Logger logger = Logger.getDefault();

    public static Logger getLogger(DownloadService service) {
        return service.logger;
    }

    public static String getFileName(DownloadService service) {
        return service.fileName;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // The receiver is created only by the first successful startDownload, so it is null if the
        // service never queued a download.
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {
                logger.logException(e);
            }
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        try {
            // A missing extras bundle throws here; the catch logs it and stops the service instead
            // of crashing.
            String url = intent.getExtras().getString("url");
            fileName = intent.getExtras().getString("filename");
            startDownload(url);
        } catch (Exception e) {
            logger.logException(e);
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public DownloadManager downloadManager;
    public DownloadCompleteReceiver receiver;

    public final void startDownload(final String url) {
        logger.debug("initDownManager --> %s", url);
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        // Saves under the app's own external files directory, in its Downloads folder, named by
        // fileName.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName);
        downloadId = downloadManager.enqueue(request);
        pending.put(downloadId, fileName);
        // One receiver serves every download of this service; registering again per request would
        // report each completion more than once.
        if (receiver == null) {
            receiver = new DownloadCompleteReceiver();
            registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Looks the id up in DownloadManager and treats a missing cursor, an empty result or any
     * status other than successful as failure.
     */
    private boolean isDownloadSuccessful(long id) {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            cursor.close();
        }
    }

    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any finished download fires this action, so only the downloads this service queued
            // are reported, each with its own name; the service stops after the last one.
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                getLogger(DownloadService.this).debug("DownloadCompleteReceiver --> complete");
                // Uses -1 when the extra is absent; that id is never in pending, so such a
                // broadcast is ignored.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (!pending.containsKey(id)) {
                    return;
                }
                String name = pending.remove(id);
                // The download status is queried so that a failed download is reported as a failure.
                Toast toast = Toast.makeText(context, String.format("下载 %s %s。", name, (isDownloadSuccessful(id) ? "成功" : "失败")), Toast.LENGTH_SHORT);
                toast.show();
                if (pending.isEmpty()) {
                    stopSelf();
                }
            }
        }
    }

}
