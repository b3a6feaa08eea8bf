/*
 * Stand-in for the WeChat message that ShareSDK hands to its WeChat activity
 * (cn.sharesdk.wechat.utils, not served on Maven Central).
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;
}
