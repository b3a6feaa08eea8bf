/*
 * Reads the activity's default display size in pixels and its density once, at construction; the
 * public fields keep those values until loadMetrics runs again.
 */
package app.timewheel;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 获取手机的宽高、dpi等等信息
 */
public class ScreenInfo {

    public Activity activity;
    public int screenWidth;
    public int screenHeight;
    public float density;
    public int densityDpi;

    public ScreenInfo(Activity activity) {
        this.activity = activity;
        loadMetrics();
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Final, so a subclass override cannot change what the constructor's call does.
     */
    public final void loadMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = displayMetrics.density;
        densityDpi = displayMetrics.densityDpi;
    }

}
