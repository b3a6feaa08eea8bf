/*
 * Records uncaught exceptions to a text file, then hands them to the default handler that was
 * installed before this one. init stores the context and installs this singleton as the
 * process-wide handler. When a thread dies, uncaughtException writes a log under the app's files
 * directory and then delegates. Each log holds the timestamp, the current user's mobile number in
 * parentheses, app and device details from writeDeviceInfo, a blank line and the stack trace.
 */
package app.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import app.prefs.LoginPrefs;
import app.util.DateUtils;
import app.util2.AppContext;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public Context context;
    public static final String TAG = "a";

    /**
     * Default handler captured by init; crashes still reach it after logging.
     */
    public Thread.UncaughtExceptionHandler defaultHandler = null;

    public static CrashHandler INSTANCE = new CrashHandler();

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Any exception raised while logging is only printed, so the crash still reaches the
        // previous handler below.
        try {
            saveCrashLog(thread, throwable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    public void init(Context context) {
        this.context = context;
        // The null check keeps the first captured handler when init runs again; context is still
        // replaced on every call.
        if (defaultHandler == null) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * init must have set context first. The file name joins the formatted time and the mobile
     * number in parentheses: a time string T and mobile 138 give "T(138).txt" in
     * <filesDir>/<package>/crash/.
     */
    public final void saveCrashLog(Thread thread, Throwable throwable) {
        String state = Environment.getExternalStorageState();
        // Nothing is written unless external storage reports mounted.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Log.i(TAG, "no sdcard skip dump ");
            return;
        }

        File sdCard = context.getFilesDir();
        String path = sdCard.getAbsolutePath() + "/" + context.getPackageName() + "/crash/";
        File file = new File(path);
        // mkdirs creates the package and crash folders in one step when they are missing.
        if (!file.exists()) {
            file.mkdirs();
        }
        String strDate = DateUtils.formatDateTime(System.currentTimeMillis());
        String user = LoginPrefs.getCurrentUser(AppContext.getContext()).getCMobile();
        user = String.format("(%s)", user);
        File crashFile = new File(path, strDate + user + ".txt");
        try {
            // FileWriter overwrites an existing file of the same name, so two crashes with the
            // same formatted time and user end up in one log.
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(crashFile)));
            pw.println(strDate);
            pw.println(user);
            writeDeviceInfo(pw);
            pw.println();
            throwable.printStackTrace(pw);
            pw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes version name_code, OS release_SDK level, manufacturer, model and CPU ABI, one per
     * line. None of these lines are written if the package lookup throws or returns null.
     */
    public final void writeDeviceInfo(PrintWriter pw) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                pw.print("App Version: ");
                pw.print(pi.versionName);
                pw.print('_');
                pw.println(pi.versionCode);
                pw.print("OS Version: ");
                pw.print(Build.VERSION.RELEASE);
                pw.print("_");
                pw.println(Build.VERSION.SDK_INT);
                pw.print("Vendor: ");
                pw.println(Build.MANUFACTURER);
                pw.print("Model: ");
                pw.println(Build.MODEL);
                pw.print("CPU ABI: ");
                pw.println(Build.CPU_ABI);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
