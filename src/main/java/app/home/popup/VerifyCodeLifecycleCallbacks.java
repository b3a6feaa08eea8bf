package app.home.popup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the screen that opened the image-code dialog: when that screen is destroyed, the dialog
 * is closed (so its window does not leak) and the watch ends.
 */
public class VerifyCodeLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final VerifyCodeDialog dialog;

    public VerifyCodeLifecycleCallbacks(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity != dialog.activity) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        activity.unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
