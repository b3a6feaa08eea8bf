/*
 * Stand-in for LiteAV's ITXLivePlayListener (com.tencent.rtmp; LiteAVSDK is native, not loadable
 * here): the live player's events and network figures.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
