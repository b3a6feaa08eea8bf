/*
 * Stand-in for PLDroidPlayer's PLOnPreparedListener (com.pili.pldroid.player, PLDroidPlayer: native, not served on Maven Central).
 */
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
