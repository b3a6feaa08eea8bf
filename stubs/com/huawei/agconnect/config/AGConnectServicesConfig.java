/*
 * Stand-in for Huawei AGConnect's AGConnectServicesConfig (com.huawei.agconnect.config, served only
 * from Huawei's repository): the values of the app's agconnect-services.json. This build has no
 * such file, so every value is absent (null).
 */
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {
    private AGConnectServicesConfig() {
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    public String getString(String path) {
        return null;
    }
}
