package app.util;

import android.app.Activity;

/** Checks on activities. */
public class ActivityUtils {

    /** False for null, finishing or destroyed activities: nothing should be shown on them. */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
