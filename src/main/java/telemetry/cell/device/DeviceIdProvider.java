package telemetry.cell.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Identity and clock of the trace: the device id, the host app's package and name, the network
 * type last seen, and the time (seconds) of the last message from the host.
 */
public final class DeviceIdProvider {
    public static int lastActiveTime = 0;
    public static String networkType = "";
    public static String packageName = "";
    public static String appName = "";
    public static String deviceId = null;

    public static int nowSeconds() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    /**
     * The Android id, or a random id kept for the process when there is none; also records the
     * host app's package and name.
     */
    public static String getDeviceId(Context context) {
        packageName = context.getPackageName();
        ApplicationInfo info = context.getApplicationInfo();
        if (info != null) {
            CharSequence label = context.getPackageManager().getApplicationLabel(info);
            appName = label != null ? label.toString() : "";
        }
        if (deviceId == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = !TextUtils.isEmpty(androidId) ? androidId : UUID.randomUUID().toString();
        }
        return deviceId;
    }
}
