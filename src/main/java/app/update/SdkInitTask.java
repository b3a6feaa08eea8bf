package app.update;

import android.app.Application;
import android.content.Context;

import com.jalverix.quarolor.app.MyApplication;
import com.jalverix.quarolor.im.imservice.push.PushDevice.PushManager;

import java.util.concurrent.atomic.AtomicBoolean;

import app.crash.CrashHandler;
import app.crm.service.ServerUrls;
import app.http.interceptor.VersionHeaderInterceptor;
import app.util2.AppContext;
import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyConfig;

/**
 * Starts the third-party SDKs that may only run once the privacy policy is accepted: crash
 * capture, vendor push and Countly analytics. notify is cleared when the task is done, which
 * MyApplication waits for.
 */
public class SdkInitTask implements Runnable {
    public final MyApplication app;
    public final Application application;
    public final Context context;
    public final AtomicBoolean notify;

    public SdkInitTask(MyApplication app, Application application, Context context, AtomicBoolean notify) {
        this.app = app;
        this.application = application;
        this.context = context;
        this.notify = notify;
    }

    @Override
    public void run() {
        try {
            CrashHandler.getInstance().init(application);
            PushManager.init(context);
            if (AppContext.isCountlyEnabled()) {
                CountlyConfig config = new CountlyConfig(context, VersionHeaderInterceptor.appKey, ServerUrls.countlyUrl);
                Countly.sharedInstance().init(config);
            }
        } finally {
            notify.set(false);
        }
    }
}
