package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's UMConfigure (com.umeng.umsdk:common). The served jar's bytecode fails the JVM's verifier
 * (missing stack map frames), so it cannot load under Robolectric. Umeng's analytics service is a host that is not
 * reached here: this keeps the settings the app gives and reports nothing anywhere.
 */
public class UMConfigure {
    private static final String TAG = "UMConfigure";
    private static boolean logEnabled;

    public static void preInit(Context context, String appKey, String channel) {
        if (logEnabled) {
            Log.d(TAG, "preInit");
        }
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        if (logEnabled) {
            Log.d(TAG, "init, device type " + deviceType);
        }
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
