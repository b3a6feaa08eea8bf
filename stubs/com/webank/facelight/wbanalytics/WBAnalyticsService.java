/*
 * Stand-in for WeBank's WBAnalyticsService (com.webank.facelight.wbanalytics, WeBank face SDK, not
 * served on Maven Central). Events go to WeBank's analytics host; here they are only logged.
 */
package com.webank.facelight.wbanalytics;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class WBAnalyticsService {
    public static void trackCustomKVEvent(Context context, String eventId, String label, Properties properties) {
        Log.i("WBAnalytics", eventId + ": " + label + (properties == null ? "" : " " + properties));
    }
}
