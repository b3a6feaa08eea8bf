/*
 * Stand-in for LiteAV's TXLivePlayConfig (com.tencent.rtmp; LiteAVSDK is native, not loadable
 * here): the live player's settings, kept as given.
 */
package com.tencent.rtmp;

public class TXLivePlayConfig {
    private boolean autoAdjustCacheTime;
    private int connectRetryCount;

    public void setAutoAdjustCacheTime(boolean auto) {
        this.autoAdjustCacheTime = auto;
    }

    public void setConnectRetryCount(int count) {
        this.connectRetryCount = count;
    }
}
