/*
 * Stand-in for WebRTC's Logging (org.webrtc, bundled with the Qiniu RTC aar; native, not served on
 * Maven Central): hands every line on to android.util.Log.
 */
package org.webrtc;

import android.util.Log;

public class Logging {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
