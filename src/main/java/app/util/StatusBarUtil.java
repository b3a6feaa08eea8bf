package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/** Colours the status bar and chooses dark or light icons on it. */
public class StatusBarUtil {

    /** White status bar with dark icons. */
    public static void setStatusBarLightMode(Activity activity) {
        setStatusBarColor2(activity, Color.WHITE);
        setStatusBarDarkMode(activity, true);
    }

    /** Dark icons on the status bar when dark is true, light icons otherwise. */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Paints the status bar with statusBarColorRes; with dark set, the icons are dark when the
     * foreground colour (textColorRes) is a dark one, light otherwise.
     */
    public static void setStatusBarMode(Activity activity, boolean dark, int statusBarColorRes, int textColorRes) {
        setStatusBarColor2(activity, ContextCompat.getColor(activity, statusBarColorRes));
        int text = ContextCompat.getColor(activity, textColorRes);
        boolean darkText = (Color.red(text) * 299 + Color.green(text) * 587 + Color.blue(text) * 114) / 1000 < 128;
        setStatusBarDarkMode(activity, dark && darkText);
    }

    public static void setStatusBarColorAndMode(Activity activity, int colorRes, boolean dark) {
        setStatusBarColor2(activity, ContextCompat.getColor(activity, colorRes));
        setStatusBarDarkMode(activity, dark);
    }

    /** Paints the status bar with a colour value (not a resource id). */
    public static void setStatusBarColor2(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Lays the content out under a transparent status bar. */
    public static void setFullScreenStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
