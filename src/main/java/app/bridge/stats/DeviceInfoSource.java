package app.bridge.stats;

import java.util.Hashtable;

/**
 * What the host app gives an embedded SDK: its app key, its client id, whether location and basic
 * device info may be sent, and a way to post statistics.
 */
public interface DeviceInfoSource {
    String getAppKey();

    String getCuid();

    boolean isLocationSendEnabled();

    boolean isBasicInfoEnabled();

    /**
     * Posts params under the given product name (over https when secure) and reports the outcome
     * to callback.
     */
    void post(boolean secure, String product, Hashtable params, StatsCallbackListener callback);
}
