/*
 * Serves as the delegate that Tinker creates for app start-up. Attaching the base context installs
 * patch support. onCreate returns at once outside the main process; in the main process it stores
 * itself in a static field, sets up AppContext with the saved size multiple, restores or resets
 * the saved user, then calls initAfterPrivacy. That method must run on the main thread. It may
 * bind the IM service, then sets up third-party SDKs, stopping early when init is skipped or no
 * privacy version is stored. Otherwise it blocks until a shared flag clears and then marks init
 * done.
 */
package com.jalverix.quarolor.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.jalverix.quarolor.im.imservice.service.IMService;
import com.jalverix.quarolor.im.imservice.support.IMServiceConnector;
import com.quarolor.data.bean.UserInfo;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.update.ImServiceConnection;
import app.update.SdkInitTask;
import app.update.TinkerHelper;
import app.contact.db.UserCache;
import app.util2.AppContext;
import app.prefs.LoginPrefs;
import app.labs.LabPreferences;
import app.labs.SaturationFilter;
import logging.Logger;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MyApplication extends DefaultApplicationLike {
    /**
     * Assigned only in a main-process onCreate; initAfterPrivacy dereferences it, so calling that
     * method before then throws a NullPointerException.
     */
    public static MyApplication myApplication;
    public static IMService imService;
    public static IMServiceConnector imServiceConnector = new ImServiceConnection();

    public boolean isRegisterReceiver = false;

    public MyApplication(android.app.Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        TinkerHelper.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Secondary processes stop here, so they never set myApplication or run any of the SDK
        // setup.
        if (!isMainProcess(getApplication())) {
            return;
        }
        myApplication = this;
        android.app.Application application = myApplication.getApplication();
        AppContext.setup(application, LoginPrefs.getAppSizeMultiple(application));
        initLocal();
        initAfterPrivacy(application);
    }

    /**
     * 必须在应用同意隐私政策后调用创建
     */
    public static void initAfterPrivacy(Context context) {
        if (Looper.myLooper() != Looper.getMainLooper()) // must call in main thread
            throw new IllegalStateException("show call in main thread");
        // Binding is tried below Android O from any context, and on O and later only from an
        // Activity; an IllegalStateException from connect is swallowed so SDK setup still runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context instanceof Activity) try {
            if (null == imService)
                imServiceConnector.connect(myApplication.getApplication());
        } catch (IllegalStateException ise) {
        }
        myApplication.App3rdInit();
    }

    private void App3rdInit() {
        android.app.Application application = getApplication();
        Context context = application.getApplicationContext();

        // preInit runs before the consent checks, so it happens even when the method returns
        // early.
        UMConfigure.preInit(context, null, null);
        //部分第三方sdk要在 真的同意后创建
        if (AppContext.isSkipInit()) return;
        if (LoginPrefs.getPrivacyVersion(context) < 0) return;
        // Starts true and is handed to SdkInitTask; the yield loop below spins on the main thread
        // until it turns false, so markInitDone waits for that.
        AtomicBoolean notify = new AtomicBoolean(true);
        //至少等待 SdkInitTask 完成
        new SdkInitTask(this, application, context, notify).run();

        //阿里umeng
        UMConfigure.setLogEnabled(false);//debug log
        UMConfigure.init(context, 1, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        MobclickAgent.setCatchUncaughtExceptions(true);
        while (notify.get()) Thread.yield();
        AppContext.markInitDone();//标记，第三方sdk已经创建完整
    }

    private void initLocal() {
        Logger.setEnabled(false);

        UserInfo.UserBean user = LoginPrefs.getCurrentUser(getApplication());

        // An empty stored user id resets the saved login; otherwise the remarks cache is refreshed
        // for that user id.
        if (TextUtils.isEmpty(user.getCUserId())) {
            LoginPrefs.resetCurrentUser();
        } else {
            UserCache.getInstance().refreshUserRemarks(user.getCUserId());
        }
        // The saturation filter is set up only when the lab preference is open.
        if(LabPreferences.getInstance().isOpen())
            SaturationFilter.init(getApplication());
    }

    /**
     * True only when this pid is listed under the package name itself; a null ActivityManager
     * or process list counts as not main.
     */
    private boolean isMainProcess(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null)
            return false;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
        if (runningAppProcesses == null)
            return false;
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        boolean isMainProcess = false;
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                isMainProcess = true;
                break;
            }
        }
        return isMainProcess;
    }

}
