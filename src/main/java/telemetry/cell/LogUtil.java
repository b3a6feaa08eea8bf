package telemetry.cell;

import android.util.Log;

public final class LogUtil {
    public static final String TAG = "TraceSDK";

    public static void log(String message) {
        if (message != null) {
            Log.d(TAG, message);
        }
    }
}
