/*
 * Stand-in for Lebo's LelinkServiceInfo (com.hpplay.sdk.source.browse.api, Lebo cast SDK, not
 * served on Maven Central): one cast receiver found on the network. This build has no cast
 * service, so none are ever found.
 */
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
    private String name;
    private String types;
    private boolean onLine;
    private boolean connect;

    public String getName() {
        return name;
    }

    public String getTypes() {
        return types;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public boolean isConnect() {
        return connect;
    }
}
