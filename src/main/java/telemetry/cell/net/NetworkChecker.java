package telemetry.cell.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import telemetry.cell.device.DeviceIdProvider;

public final class NetworkChecker {

    /**
     * Whether a network is connected; records its type name in DeviceIdProvider.networkType.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        DeviceIdProvider.networkType = info.getTypeName();
        return true;
    }
}
