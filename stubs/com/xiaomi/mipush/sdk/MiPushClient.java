/*
 * Stand-in for Xiaomi's MiPushClient (com.xiaomi.mipush.sdk, Xiaomi push jar, not served on Maven
 * Central). There is no Xiaomi push service here: nothing registers, no token or notification
 * ever arrives, and there are no notifications to clear.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {
    private static final String TAG = "MiPushClient";

    public static void registerPush(Context context, String appId, String appKey) {
        Log.i(TAG, "registerPush: no Xiaomi push service here, not registered");
    }

    public static void enablePush(Context context) {
    }

    public static void disablePush(Context context) {
    }

    public static void clearNotification(Context context) {
    }
}
