/*
 * Stand-in for WeBank's WLogger (com.webank.normal.tools, part of the WeBank face SDK, not served
 * on Maven Central): hands every line on to android.util.Log.
 */
package com.webank.normal.tools;

import android.util.Log;

public class WLogger {
    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
