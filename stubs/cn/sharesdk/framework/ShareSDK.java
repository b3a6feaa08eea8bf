/*
 * Stand-in for ShareSDK's ShareSDK (cn.sharesdk.framework, not served on Maven Central): hands out
 * the Platform of a name; see Platform for what a platform does here.
 */
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return name == null ? null : new Platform(name);
    }
}
