/*
 * Handles a finished Tinker patch. It first stops the patch service process. On success it deletes
 * the raw patch file, records the patch as shown and, if Tinker says a restart is needed, kills
 * the current process. The kill happens at once when the package's process is not foreground;
 * otherwise a one-shot screen-off receiver does it later. A failed result gets no further
 * handling.
 */
package com.jalverix.quarolor.app;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import app.prefs.LoginPrefs;

import java.io.File;
import java.util.List;

public class MyTinkerResultService extends DefaultTinkerResultService {
    public static void killServiceProcess(MyTinkerResultService context) {
        context.killCurrentProcess();
    }

    public void registerScreenOffKill(Context context) {
        final String scrOff = Intent.ACTION_SCREEN_OFF;
        IntentFilter filter = new IntentFilter();
        filter.addAction(scrOff);
        // The receiver is registered on the context passed in and unregisters itself after its
        // first broadcast, whatever the action.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // A null intent maps to an empty action, which fails the equals check, so the
                // receiver only unregisters.
                String ac = (null == intent) ? "" : intent.getAction();
                if (scrOff.equals(ac)){
                    killServiceProcess(MyTinkerResultService.this);
                }
                ctx.unregisterReceiver(this);
            }
        }, filter);
    }

    public final void killCurrentProcess() {
        TinkerLog.i("MyResultService", "app is background now, i can kill quietly");
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 补丁完成后的回调
     *
     * @param result 补丁的结果
     */
    @Override
    public void onPatchResult(final PatchResult result) {
        // Runs for every result, successful or not, before anything else.
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        if (result.isSuccess) {
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            LoginPrefs.setPatchShown(getApplicationContext());
            //not like TinkerResultService, I want to restart just when I am at background!
            if (checkIfNeedKill(result)) {
                if (isInBackground(getApplication())) {
                    TinkerLog.i("MyResultService", "it is in background, just restart process");
                    killCurrentProcess();
                } else {
                    //restart when the screen off
                    TinkerLog.i("MyResultService", "tinker wait screen to restart process");
                    registerScreenOffKill(getApplicationContext());
                }
            } else {
                TinkerLog.i("MyResultService", "I have already install the newly patch version!");
            }
        }
    }

    /**
     * Whether the app's main process is not in the foreground.
     */
    public boolean isInBackground(Context context) {

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list counts as foreground, so onPatchResult waits for screen off instead
        // of killing now.
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the first entry whose name equals the package name decides; a foreground entry,
            // or no match at all, yields false.
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
                break;
            }
        }
        return false;
    }
}
