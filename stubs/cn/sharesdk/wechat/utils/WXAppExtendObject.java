/*
 * Stand-in for the WeChat app-extend payload of ShareSDK (cn.sharesdk.wechat.utils, not served on
 * Maven Central).
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
