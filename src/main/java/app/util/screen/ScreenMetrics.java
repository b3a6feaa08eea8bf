/*
 * Reports the screen size in pixels through one shared instance created on the first getInstance
 * call. Contexts passed on later calls are ignored.
 */
package app.util.screen;

import android.content.Context;

public class ScreenMetrics {
    public static ScreenMetrics instance = null;

    public Context appContext;

    public ScreenMetrics(Context context) {
        // Keeping the application context means the static instance never holds on to an activity.
        appContext = context.getApplicationContext();
    }

    public static ScreenMetrics getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenMetrics(context);
        }
        return instance;
    }

    /**
     * Read from the display metrics on every call rather than cached.
     */
    public int getWidth() {
        return appContext.getResources().getDisplayMetrics().widthPixels;
    }

    public int getHeight() {
        return appContext.getResources().getDisplayMetrics().heightPixels;
    }
}
