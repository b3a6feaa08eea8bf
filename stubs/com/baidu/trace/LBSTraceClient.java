/*
 * Stand-in for Baidu trace's LBSTraceClient (com.baidu.trace, Baidu Yingyan trace SDK: native,
 * not served on Maven Central), the client that starts and stops the trace service and its
 * gathering. Here no service runs and nothing is gathered or uploaded: the client keeps whether
 * the trace and the gathering were started for which entity, and reports each step to the
 * listener at once (status 0).
 */
package com.baidu.trace;

import android.content.Context;
import android.util.Log;

import com.baidu.trace.model.OnTraceListener;

public class LBSTraceClient {
    private static final String TAG = "LBSTraceClient";

    private String entityName;
    private boolean started;
    private boolean gathering;

    public LBSTraceClient(Context context) {
    }

    /** Starts the trace of entityName; reports onStartTraceCallback. */
    public void startTrace(String entityName, OnTraceListener listener) {
        this.entityName = entityName;
        started = true;
        Log.d(TAG, "startTrace " + entityName + " (no trace service here, nothing is uploaded)");
        if (listener != null) {
            listener.onStartTraceCallback(0, "成功");
        }
    }

    /**
     * Starts gathering for the started trace and reports onStartGatherCallback; without a started
     * trace it reports a failure (status 1).
     */
    public void attachListener(OnTraceListener listener) {
        gathering = started;
        Log.d(TAG, "startGather " + entityName + ": " + gathering);
        if (listener != null) {
            if (started) {
                listener.onStartGatherCallback(0, "成功");
            } else {
                listener.onStartGatherCallback(1, "轨迹服务未开启");
            }
        }
    }

    /** Stops gathering and the trace; reports onStopGatherCallback and onStopTraceCallback. */
    public void stopTrace(OnTraceListener listener) {
        boolean wasGathering = gathering;
        gathering = false;
        started = false;
        Log.d(TAG, "stopTrace " + entityName);
        if (listener != null) {
            if (wasGathering) {
                listener.onStopGatherCallback(0, "成功");
            }
            listener.onStopTraceCallback(0, "成功");
        }
    }
}
