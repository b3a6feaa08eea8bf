/*
 * Stand-in for Baidu trace's TraceJniInterface (com.baidu.trace, the trace SDK's native packet
 * builder, not served on Maven Central). Without the native library no packet can be built: every
 * build call answers null.
 */
package com.baidu.trace;

public class TraceJniInterface {
    private static final TraceJniInterface INSTANCE = new TraceJniInterface();

    public static TraceJniInterface getInstance() {
        return INSTANCE;
    }

    public byte[] buildHeartbeatData() {
        return null;
    }
}
