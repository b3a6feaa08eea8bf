package com.jalverix.quarolor.crm.manage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.model.OnTraceListener;
import com.jalverix.quarolor.crm.receiver.CrmLockReceiver;

import app.cache.TraceCallbackListener;
import app.util2.AppContext;
import logging.Logger;

/**
 * The CRM field-staff trace: between the work hours of the day the signed-in user's track is
 * traced (Baidu trace, entity = CRM user id). A repeating check alarm starts the trace inside the
 * hours and stops it outside; while it runs, a screen-off wake lock receiver keeps gathering
 * alive.
 */
public class LocationServiceManage {

    public static final String ACTION_CHECK = "com.jalverix.quarolor.crm.TRACE_CHECK";
    /** Check alarm period while the hours are scheduled. */
    public static final long CHECK_INTERVAL = 5 * 60 * 1000L;

    private static final Logger logger = Logger.getLogger(LocationServiceManage.class);
    private static LocationServiceManage instance;
    private static final OnTraceListener traceListener = new TraceCallbackListener();
    private static AlarmManager alarmManager;
    private static PendingIntent checkIntent;
    private static CrmLockReceiver lockReceiver;
    private static PowerManager.WakeLock wakeLock;

    public long startTime;
    public long endTime;
    public String entityName;
    public boolean tracing;

    public static synchronized LocationServiceManage getInstance() {
        if (instance == null) {
            instance = new LocationServiceManage();
        }
        return instance;
    }

    public static Logger getLogger() {
        return logger;
    }

    public static OnTraceListener getTraceListener() {
        return traceListener;
    }

    public static AlarmManager getAlarmManager() {
        return alarmManager;
    }

    /** The broadcast the check alarm sends to TraceAlarmReceiver. */
    public static synchronized PendingIntent getCheckIntent() {
        if (checkIntent == null) {
            Context context = AppContext.getContext();
            Intent intent = new Intent(context, TraceAlarmReceiver.class).setAction(ACTION_CHECK);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            checkIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
        }
        return checkIntent;
    }

    /**
     * Traces userId between startTime and endTime (milliseconds, today): checks at once, then
     * every CHECK_INTERVAL from the start time on.
     */
    public void scheduleTracking(long startTime, long endTime, String userId, Activity activity) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.entityName = userId;
        if (alarmManager == null) {
            alarmManager = (AlarmManager) activity.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        }
        logger.debug("scheduleTracking %s %d-%d", userId, startTime, endTime);
        if (alarmManager != null) {
            alarmManager.cancel(getCheckIntent());
            long first = Math.max(System.currentTimeMillis(), startTime);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, first, CHECK_INTERVAL, getCheckIntent());
        }
        checkTracking();
    }

    /**
     * Starts the trace inside the hours when it is not running, stops it outside them when it is.
     */
    public void checkTracking() {
        long now = System.currentTimeMillis();
        boolean inHours = entityName != null && now >= startTime && now < endTime;
        if (inHours && !tracing) {
            tracing = true;
            TraceClientHolder.getClient().startTrace(entityName, traceListener);
        } else if (!inHours && tracing) {
            stopTracking();
        }
    }

    public void stopTracking() {
        tracing = false;
        TraceClientHolder.getClient().stopTrace(traceListener);
    }

    /** On logout or session end: no more checks, and a running trace stops. */
    public void cancelAlarms() {
        if (alarmManager != null) {
            alarmManager.cancel(getCheckIntent());
        }
        if (tracing) {
            stopTracking();
        }
        entityName = null;
    }

    /**
     * Registers the screen on/off and GPS status receiver with a partial wake lock it holds while
     * the screen is off; a second call does nothing.
     */
    @SuppressLint("InvalidWakeLockTag")
    public static synchronized void startLockReceiver() {
        if (lockReceiver != null) {
            return;
        }
        Context context = AppContext.getContext();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "quarolor:crm_trace");
        }
        lockReceiver = new CrmLockReceiver(wakeLock);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction("com.baidu.trace.action.GPS_STATUS");
        context.registerReceiver(lockReceiver, filter);
    }

    /** Unregisters the receiver and lets the wake lock go. */
    public static synchronized void stopLockReceiver() {
        if (lockReceiver == null) {
            return;
        }
        try {
            AppContext.getContext().unregisterReceiver(lockReceiver);
        } catch (IllegalArgumentException e) {
            logger.logException(e);
        }
        lockReceiver = null;
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }

    /** The one trace client of the app, made on first use. */
    public static class TraceClientHolder {
        private static LBSTraceClient client;

        public static synchronized LBSTraceClient getClient() {
            if (client == null) {
                client = new LBSTraceClient(AppContext.getContext());
            }
            return client;
        }
    }

    /** Runs the check alarm. */
    public static class TraceAlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_CHECK.equals(intent.getAction())) {
                getInstance().checkTracking();
            }
        }
    }
}
