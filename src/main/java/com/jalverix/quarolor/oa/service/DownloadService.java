package com.jalverix.quarolor.oa.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import logging.Logger;

public class DownloadService extends Service {

    public long downloadId;
    public String fileName;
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
            // A missing extras bundle throws here; the catch then logs it and stops the service.
            String url = intent.getExtras().getString("url");
            fileName = intent.getExtras().getString("filename");
            startDownload(url);
        } catch (Exception e) {
            logger.logException(e);
            stopSelf();
        }
        // The default return value decides restart behaviour; a restart with a null intent also
        // lands in the catch.
        return super.onStartCommand(intent, flags, startId);
    }

    public DownloadManager downloadManager;
    public DownloadCompleteReceiver receiver;

    public final void startDownload(final String url) {
        logger.debug("initDownManager --> %s", url);
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        receiver = new DownloadCompleteReceiver();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName);
        // The receiver is registered after enqueue, so a completion broadcast sent before
        // registration would be missed.
        downloadId = downloadManager.enqueue(request);
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any finished download fires this action, and the id is not checked against
            // downloadId, so another download can stop this service.
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                getLogger(DownloadService.this).debug("DownloadCompleteReceiver --> complete");
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // The id is -1 only when the extra is absent, so a download that failed but still
                // carries an id is reported as a success.
                Toast toast = Toast.makeText(context, String.format("下载 %s %s。", getFileName(DownloadService.this), (id == -1 ? "失败" : "成功")), Toast.LENGTH_SHORT);
                toast.show();
                stopSelf();
            }
        }
    }

}
