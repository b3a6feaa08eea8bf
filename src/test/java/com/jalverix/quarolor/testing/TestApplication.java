package com.jalverix.quarolor.testing;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.FileProvider;

import com.jalverix.quarolor.app.Application;
import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;
import com.jalverix.quarolor.im.imservice.manager.IMSessionManager;
import com.qiniu.android.common.AutoZone;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowPausedLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import app.cache2.FastClickGuard;
import app.contact.db.UserCache;
import app.mine.flag.FlagRepository;
import app.net.HttpClientFactory;
import app.net.SecTokenManager;
import app.prefs.LoginPrefs;
import app.util2.AppUtils;
import okhttp3.OkHttpClient;

/**
 * The app's own Application, with the server addresses of StandInRunner put into the lab settings ("LAB":
 * open, an environment picked, one address per key) before the app starts, as LabModifyUrlActivity saves them.
 */
public class TestApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        SharedPreferences.Editor lab = base.getSharedPreferences("LAB", Context.MODE_PRIVATE).edit();
        lab.putBoolean("IS_OPEN", true).putInt("URL_LAB", 0);
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(StandInRunner.PREFIX)) {
                lab.putString(name.substring(StandInRunner.PREFIX.length()), System.getProperty(name));
            }
        }
        lab.commit();
        // A new process: nothing the app keeps in static fields (the signed-in user, the last tap's time, the event
        // bus and the screens registered on it, the IM sessions of the previous user, the user cache with its database, the contact loader holding the first app's context (its buddies' last sync date read from that app's settings), the workbench's pending reload
        // after an app opened from it, the secure-token manager with its refresh thread, which would wake within a later
        // test and sign its user out, the location SDK's mark that its first fix of the process is taken) outlives it.
        LoginPrefs.currentUser = null;
        if (SecTokenManager.sharedInstance != null) {
            SecTokenManager.sharedInstance.clear(base);
            SecTokenManager.sharedInstance = null;
        }
        HomeNuoyanFragment.RefreshState.pendingReload = false;
        IMSessionManager.instance().reset();
        IMSessionManager.instance().recentInfoList = new ArrayList<>();
        UserCache.instance = null;
        UserCache.loadedIds.clear();
        FlagRepository.instance = null;
        firstLocationOfProcess();
        forgetFileProviderPaths();
        dropEarlierCalls();
        forgetEventBus();
        pointQiniuZoneAtStandIn();
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.lastClickTime = 0;
        FastClickGuard.lastClickTime = 0;
    }

    /**
     * The previous app's server calls still under way end before this one starts, and what they posted to the main
     * looper is dropped with the rest of the previous process: an answer arriving later (its home page, say) would run
     * its screen's next call with this app's user, signed out at that moment, and show 登录已失效 here.
     */
    private static void dropEarlierCalls() {
        if (HttpClientFactory.instance == null) {
            return;
        }
        for (OkHttpClient client : new ArrayList<>(HttpClientFactory.instance.clientCache.values())) {
            for (int i = 0; i < 500 && client.dispatcher().runningCallsCount() > 0; i++) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        ShadowPausedLooper.resetLoopers();
    }

    private static void forgetEventBus() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Qiniu's SDK asks its zone service (AutoZone, at https://uc.qbox.me) for the upload host of a bucket, and no setting
     * of the app changes that address: the test host points it at the stand-in, as a network's name service would.
     */
    private static void pointQiniuZoneAtStandIn() {
        try {
            Field uc = AutoZone.class.getDeclaredField("ucServer");
            uc.setAccessible(true);
            String root = StandInRunner.server().root();
            uc.set(AutoZone.autoZone, root.substring(0, root.length() - 1));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * AMap's location SDK (com.loc.d, its AmapLocationManager) locates by itself only for the first client of a process
     * and leaves later ones to its location service, which the test host never binds: a screen that waits for a fix
     * (the pending work orders) would wait for ever after an earlier test's. A new app locates as the first again.
     */
    private static void firstLocationOfProcess() {
        try {
            Field first = Class.forName("com.loc.d").getDeclaredField("E");
            first.setAccessible(true);
            first.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each test has data folders of its own, but FileProvider keeps the paths it read first in a static map that
     * outlives the test; a new app starts with none, as on a phone.
     */
    private static void forgetFileProviderPaths() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
