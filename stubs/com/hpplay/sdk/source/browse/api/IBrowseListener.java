/*
 * Stand-in for Lebo's browse listener (com.hpplay.sdk.source.browse.api, Lebo cast SDK, not served
 * on Maven Central): hears the receivers a search found.
 */
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    int BROWSE_SUCCESS = 1;

    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
