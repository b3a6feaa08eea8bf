package app.util2;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import app.labs.LabPreferences;
import ly.count.android.sdk.Countly;

/**
 * The application and the figures read from it once at start: screen size, density and the app
 * size multiple (the text size the user chose). Set up by MyApplication.onCreate.
 */
public class AppContext {

    private static Application sApplication;
    private static float sAppSizeMultiple = 1f;
    private static volatile boolean sInitDone;

    /** Id of the current company, as text. */
    public static String companyId = "0";

    /** Whether requests carry the User-Device header. */
    private static boolean sDeviceHeaderEnabled = true;

    public static void setup(Application application, float appSizeMultiple) {
        sApplication = application;
        sAppSizeMultiple = appSizeMultiple;
    }

    public static Application getContext() {
        return sApplication;
    }

    /** True once the third-party SDKs have been set up, so a second set up is skipped. */
    public static boolean isSkipInit() {
        return sInitDone;
    }

    public static void markInitDone() {
        sInitDone = true;
    }

    public static boolean isDebug() {
        return sApplication != null
                && (sApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getVersionName() {
        try {
            PackageInfo info = sApplication.getPackageManager().getPackageInfo(sApplication.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    private static DisplayMetrics metrics() {
        return sApplication.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float getScreenDensity() {
        return metrics().density;
    }

    /** The density that picks a logo of the right size (2 for 2X, 3 for 3X). */
    public static float getPreferLogoSize() {
        return getScreenDensity();
    }

    /** Screen height less the status bar. */
    public static int getContentHeight() {
        int statusBar = 0;
        int id = sApplication.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBar = sApplication.getResources().getDimensionPixelSize(id);
        }
        return getScreenHeight() - statusBar;
    }

    /** Height of one tile of a two-column grid: half the screen width. */
    public static int getItemHeight() {
        return getScreenWidth() / 2;
    }

    public static float getAppSizeMultiple() {
        return sAppSizeMultiple;
    }

    public static float getScale() {
        return sAppSizeMultiple;
    }

    public static float getFontScale() {
        return sAppSizeMultiple;
    }

    public static boolean isLabEnabled() {
        return LabPreferences.getInstance().isOpen();
    }

    public static boolean isDeviceHeaderEnabled() {
        return sDeviceHeaderEnabled;
    }

    public static boolean isCountlyEnabled() {
        return Countly.sharedInstance().isInitialized();
    }
}
