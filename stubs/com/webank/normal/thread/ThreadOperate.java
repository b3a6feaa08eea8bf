/*
 * Stand-in for WeBank's ThreadOperate (com.webank.normal.thread, part of the WeBank face SDK, not
 * served on Maven Central): posts work to the main thread.
 */
package com.webank.normal.thread;

import android.os.Handler;
import android.os.Looper;

public class ThreadOperate {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable task) {
        MAIN.post(task);
    }

    public static void runOnUiThreadDelay(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}
