package app.util.router.tasks;

import android.app.Activity;

/** Closes the screen it was made for. */
public class ExitRunnable implements Runnable {

    public final Activity activity;

    public ExitRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
