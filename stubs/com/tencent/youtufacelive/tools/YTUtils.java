/*
 * Stand-in for YouTu's YTUtils (com.tencent.youtufacelive.tools, Tencent YouTu face live SDK, not
 * served on Maven Central): sets the screen brightness of an activity's window.
 */
package com.tencent.youtufacelive.tools;

import android.app.Activity;
import android.view.WindowManager;

public class YTUtils {
    public static void setAppBrightness(Activity activity, int brightness) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
