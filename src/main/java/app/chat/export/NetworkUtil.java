/*
 * Answers connectivity questions through ConnectivityManager: whether an active network is
 * available, whether it is connected, and a coarse type code.
 */
package app.chat.export;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * 返回当前网络类型：0 无网络，1 WiFi，2 其他网络
     */
    public static int getNetworkType(Context context) {
        if (!isNetworkAvailable(context))
            return 0;

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Wi-Fi NetworkInfo is queried whatever network is active. With some network
        // available, a connected or connecting Wi-Fi gives 1 and anything else gives 2.
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo.isConnectedOrConnecting()) {
            return 1;
        }
        return 2;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager == null) {
            return false;
        }

        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        // Having no active network and having one that reports itself unavailable both count as no
        // network.
        if (networkinfo == null || !networkinfo.isAvailable()) {
            return false;
        }
        return true;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity == null)
            return false;

        NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();

        // Unlike isNetworkAvailable, this requires the active network to be connected, not merely
        // available.
        return isConnected(networkinfo);
    }

    public static boolean isConnected(NetworkInfo networkinfo) {
        return networkinfo != null && networkinfo.isConnected();
    }
}
