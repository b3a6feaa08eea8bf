/*
 * Stand-in for Baidu trace's OnTraceListener (com.baidu.trace.model, Baidu Yingyan trace SDK:
 * native, not served on Maven Central): outcomes of the trace service calls.
 */
package com.baidu.trace.model;

public interface OnTraceListener {
    void onBindServiceCallback(int status, String message);

    void onInitBOSCallback(int status, String message);

    void onStartTraceCallback(int status, String message);

    void onStopTraceCallback(int status, String message);

    void onStartGatherCallback(int status, String message);

    void onStopGatherCallback(int status, String message);

    void onPushCallback(byte messageType, PushMessage message);
}
