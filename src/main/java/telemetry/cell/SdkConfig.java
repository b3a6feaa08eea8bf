package telemetry.cell;

import android.content.Context;
import android.os.Build;

import telemetry.cell.device.DeviceIdProvider;
import app.bridge.stats.DeviceInfoSource;

public final class SdkConfig {

    public static String platform;

    public static String sdkVersion;

    public static String appKey;

    public static String deviceId;

    public static boolean inited;

    public static void init(Context hostContext, DeviceInfoSource deviceInfoProvider) {

        // Runs only once per process. The flag is set last, so if an earlier step throws, the next
        // call retries.
        if (inited) {
            return;
        }

        //the sdk builder info
        platform = "android" + Build.VERSION.RELEASE;
        sdkVersion = "3.1.8";
        //set up analytics project app key
        appKey = deviceInfoProvider.getAppKey();
        deviceId = DeviceIdProvider.getDeviceId(hostContext);

        //get sdk switch status
        deviceInfoProvider.isLocationSendEnabled();
        deviceInfoProvider.isBasicInfoEnabled();

        inited = true;
    }
}
