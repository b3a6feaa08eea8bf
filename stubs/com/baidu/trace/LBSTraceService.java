/*
 * Stand-in for Baidu trace's LBSTraceService (com.baidu.trace, Baidu Yingyan trace SDK: native,
 * not served on Maven Central), the service that uploads track points to Baidu's host. Here it
 * only gives its main-thread handler and context; nothing is uploaded and it cannot be bound.
 */
package com.baidu.trace;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class LBSTraceService extends Service {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }

    public Context getServiceContext() {
        return getApplicationContext();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
