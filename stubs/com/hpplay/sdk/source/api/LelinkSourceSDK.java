/*
 * Stand-in for Lebo's cast SDK entry point (com.hpplay.sdk.source.api, Lebo cast SDK, not served on
 * Maven Central), with only what the screen-cast page calls: bind, search for receivers, connect
 * one, and pause or stop the cast. No cast receivers are ever found on this machine: a search
 * always reports an empty list, and a connect is always answered with a disconnect (receiver not
 * reachable). Nothing is played.
 */
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;

public class LelinkSourceSDK {
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();

    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playerListener;
    private boolean bound;

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    /** Binding needs no service here, so it always succeeds; the answer comes later on the main thread, as the SDK's does. */
    public void bindSdk(Context context, final IBindSdkListener listener) {
        bound = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onBindCallback(true));
        }
    }

    public boolean isBound() {
        return bound;
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayListener(ILelinkPlayerListener listener) {
        playerListener = listener;
    }

    /** Searches the local network: no receiver is found, so the result is an empty list. */
    public void startBrowse() {
        if (browseListener != null) {
            browseListener.onBrowse(IBrowseListener.BROWSE_SUCCESS, new ArrayList<LelinkServiceInfo>());
        }
    }

    public void stopBrowse() {
    }

    /** No receiver can be reached, so every connect ends in a disconnect with CONNECT_ERROR_FAILED. */
    public void connect(LelinkServiceInfo info) {
        if (connectListener != null) {
            connectListener.onDisconnect(info, IConnectListener.CONNECT_ERROR_FAILED, 0);
        }
    }

    public void disConnect(LelinkServiceInfo info) {
    }

    /** Nothing is ever playing, so there is nothing to pause. */
    public void pause() {
    }

    /** Nothing is ever playing; the player listener hears only that playback is stopped. */
    public void stopPlay() {
        if (playerListener != null) {
            playerListener.onStop();
        }
    }

    public void unBindSdk() {
        bound = false;
        browseListener = null;
        connectListener = null;
        playerListener = null;
    }
}
