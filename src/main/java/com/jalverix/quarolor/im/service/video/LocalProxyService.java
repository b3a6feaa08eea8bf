package com.jalverix.quarolor.im.service.video;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import app.cache.file.LocalProxyServer;
import app.cache.file.ServerThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves a (possibly encrypted) video to the player through a local HTTP proxy that caches what
 * it downloads. Started with the action "LocalProxyService" and the extras "url" (the video),
 * "key" (the cache key) and "sourceType" (the cache mode); the proxy reports its port with a
 * LocalSocketEvent. One video is served at a time.
 */
public class LocalProxyService extends Service {

    public static volatile String currentUrl;
    public static volatile ExecutorService executor;

    public static String getCurrentUrl() {
        return currentUrl;
    }

    /** Stops the proxy that is running, if any. */
    public static synchronized void stopProxy() {
        currentUrl = null;
        LocalProxyServer.running = false;
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            return START_NOT_STICKY;
        }
        String key = intent.getStringExtra("key");
        int sourceType = intent.getIntExtra("sourceType", 0);
        synchronized (LocalProxyService.class) {
            stopProxy();
            executor = Executors.newCachedThreadPool(new ServerThreadFactory(this));
            currentUrl = url;
            executor.execute(new LocalProxyServer(executor, url, key, sourceType));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopProxy();
        super.onDestroy();
    }
}
