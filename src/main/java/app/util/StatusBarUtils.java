package app.util;

import android.content.Context;

/** Status bar figures for the screens that name this class; the work is done by StatusBarUtil. */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }
}
