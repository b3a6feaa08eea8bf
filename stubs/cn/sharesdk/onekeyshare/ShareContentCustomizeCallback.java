/*
 * Stand-in for ShareSDK onekeyshare's ShareContentCustomizeCallback (cn.sharesdk.onekeyshare, a
 * source module of ShareSDK, not served): lets the app change the content per platform.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
