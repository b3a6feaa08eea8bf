/*
 * Holds the wake lock passed to the constructor while the screen is off. A screen-off broadcast
 * acquires it, a screen-on broadcast releases it, and a broadcast with the GPS status action logs
 * its status message. With a null lock, the screen events do nothing.
 */
package com.jalverix.quarolor.crm.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import logging.Logger;

public  class CrmLockReceiver extends BroadcastReceiver {
    public static Logger logger = Logger.getLogger(CrmLockReceiver.class);
    public PowerManager.WakeLock wakeLock=null;

    public CrmLockReceiver(android.os.PowerManager.WakeLock wakeLock2) {
        wakeLock = wakeLock2;
    }

    @Override
    @SuppressLint("Wakelock")
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();

        if (Intent.ACTION_SCREEN_OFF.equals(intentAction)) {
            // 屏幕灭屏广播
            if (wakeLock != null && !wakeLock.isHeld()) {
                // The isHeld check means repeated screen-off broadcasts call acquire at most once
                // per held period, and the screen-on branch releases only a held lock.
                wakeLock.acquire();
                logger.debug("zpp-----acquire");
            }
        }
        else if(Intent.ACTION_SCREEN_ON.equals(intentAction)){
            // 屏幕亮屏广播
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                logger.debug("zpp-----release");
            }
        }
        else if("com.baidu.trace.action.GPS_STATUS".equals(intentAction)){
            // GPS 状态广播
            intent.getIntExtra("statusCode", 0);

            String statucMessage=intent.getStringExtra("statusMessage");
            logger.debug(statucMessage);
        }
    }

}
