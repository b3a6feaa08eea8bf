/*
 * Stand-in for Lebo's connect listener (com.hpplay.sdk.source.api, Lebo cast SDK, not served on
 * Maven Central): hears a receiver connecting or dropping.
 */
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface IConnectListener {
    /** what of onDisconnect: the receiver could not be reached. */
    int CONNECT_ERROR_FAILED = 1;

    void onConnect(LelinkServiceInfo info, int extra);

    void onDisconnect(LelinkServiceInfo info, int what, int extra);
}
