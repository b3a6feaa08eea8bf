/*
 * Stand-in for vivo push's IPushActionListener (com.vivo.push, vivo push aar, not served on Maven
 * Central): the result of turning push on or off; 0 means it worked.
 */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
