/*
 * Stand-in for ShareSDK's PlatformActionListener (cn.sharesdk.framework, not served on Maven
 * Central): the outcome of a share, sign-in or profile request on one platform.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
