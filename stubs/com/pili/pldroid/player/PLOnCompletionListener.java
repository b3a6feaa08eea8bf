/*
 * Stand-in for PLDroidPlayer's PLOnCompletionListener (com.pili.pldroid.player, PLDroidPlayer: native, not served on Maven Central).
 */
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
