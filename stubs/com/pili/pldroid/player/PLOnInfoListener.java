/*
 * Stand-in for PLDroidPlayer's PLOnInfoListener (com.pili.pldroid.player, PLDroidPlayer: native, not served on Maven Central).
 */
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;

    void onInfo(int what, int extra);
}
