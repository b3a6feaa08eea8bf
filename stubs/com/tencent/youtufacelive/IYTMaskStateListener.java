/*
 * Stand-in for YouTu's IYTMaskStateListener (com.tencent.youtufacelive, Tencent YouTu face live
 * SDK: native, not served on Maven Central): told when the live-check mask changes state.
 */
package com.tencent.youtufacelive;

public interface IYTMaskStateListener {
    void onStateChanged(int state);
}
