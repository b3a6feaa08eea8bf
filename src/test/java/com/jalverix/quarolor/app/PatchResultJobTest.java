package com.jalverix.quarolor.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import app.prefs.LoginPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the app does with the result Tinker hands its result service after patching. */
@RunWith(StandInRunner.class)
public class PatchResultJobTest {

    /** Applied while the user is in the app: the patch file goes, the patch is marked shown, the restart waits for screen-off. */
    @Test
    public void appliedPatchRestartsAtScreenOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File raw = appWithPatch(app, true);
        int screenOffReceivers = screenOffReceivers(shadowOf(app));
        deliver(app, raw, true);
        AppDriver.idleUntil(() -> screenOffReceivers(shadowOf(app)) > screenOffReceivers, 10);

        assertFalse(raw.exists());
        assertTrue(LoginPrefs.isPatchShown(app));
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppDriver.idleUntil(() -> ShadowProcess.wasKilled(android.os.Process.myPid()), 5);
    }

    /** A failed patch leaves its file and the app as they are; a patch applied while the app is behind restarts it at once. */
    @Test
    public void failedPatchKeptAndBackgroundPatchRestartsAtOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File raw = appWithPatch(app, false);
        deliver(app, raw, false);
        AppDriver.settle(1000);
        assertTrue(raw.exists());
        assertFalse(LoginPrefs.isPatchShown(app));
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        deliver(app, raw, true);
        AppDriver.idleUntil(() -> ShadowProcess.wasKilled(android.os.Process.myPid()), 10);
        assertFalse(raw.exists());
    }

    /** The app's main process, in front or behind, and a patch file Tinker has been given. */
    private static File appWithPatch(Application app, boolean front) throws Exception {
        ActivityManager.RunningAppProcessInfo main = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        main.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(main));
        File raw = new File(app.getFilesDir(), "patch_signed_7zip.apk");
        Files.write(raw.toPath(), new byte[] {'P', 'K', 3, 4});
        return raw;
    }

    /** Tinker's patch process hands the result to the result service the app installed it with. */
    private static void deliver(Application app, File raw, boolean success) {
        PatchResult result = new PatchResult();
        result.isSuccess = success;
        result.rawPatchFilePath = raw.getAbsolutePath();
        result.patchVersion = "b7e1";
        AbstractResultService.runResultService(app, result, MyTinkerResultService.class.getName());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyTinkerResultService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(MyTinkerResultService.class, started).create().startCommand(0, 1);
    }

    private static int screenOffReceivers(ShadowApplication app) {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : app.getRegisteredReceivers()) {
            IntentFilter filter = wrapper.getIntentFilter();
            if (filter != null && filter.hasAction(Intent.ACTION_SCREEN_OFF)) {
                count++;
            }
        }
        return count;
    }
}
