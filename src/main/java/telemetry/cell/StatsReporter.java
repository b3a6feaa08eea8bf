/*
 * Posts one usage report built from static device and app fields through statsClient; until a
 * client is assigned, or after clearClient, reportStats does nothing.
 */
package telemetry.cell;

import java.util.Hashtable;

import app.bridge.stats.DeviceInfoSource;
import telemetry.cell.device.DeviceIdProvider;
import telemetry.cell.device.DeviceInfo;

public final class StatsReporter {
    public static DeviceInfoSource statsClient = null;
    public static String mobileBrand;

    public static void clearClient() {
        statsClient = null;
    }

    public static void reportStats() {
        if (statsClient != null) {
            // Every value must be non-null, because Hashtable.put throws NullPointerException on a
            // null value; the post's outcome goes to a StatsCallback.
            Hashtable params = new Hashtable();
            params.put("from", "trace");
            params.put("mb", DeviceInfo.mobileBrand);
            params.put("os", "android");
            params.put("sv", "3.1.8");
            params.put("imt", "");
            params.put("net", DeviceIdProvider.networkType);
            params.put("cpu", DeviceInfo.cpuInfo);
            params.put("resid", "02");
            params.put("appid", "-1");
            params.put("ver", "1");
            params.put("pcn", DeviceIdProvider.packageName);
            params.put("cuid", statsClient.getCuid());
            params.put("name", DeviceIdProvider.appName);
            statsClient.post(true, "lbs_tracesdk", params, new StatsCallback());
        }
    }
}
