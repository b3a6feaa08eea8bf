/*
 * Stand-in for ShareSDK onekeyshare's share builder (cn.sharesdk.onekeyshare, a source module of
 * ShareSDK, not served). It gathers the content, lets the customize callback change it for the
 * chosen platform and hands it to that Platform, which reports the share as cancelled: the
 * platforms' apps are not here. showShareGUI has no platform list to show and reports a cancel
 * with no platform.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class SharePlatformBuilder {
    public static final String WX_TYPE = Wechat.NAME;
    public static final String WX_MOMENTS_TYPE = "WechatMoments";
    public static final String QQ_TYPE = "QQ";
    public static final String SHORT_MESSAGE_TYPE = "ShortMessage";

    private final Context context;
    private int shareType;
    private String title;
    private String text;
    private String titleUrl;
    private String imageUrl;
    private String url;
    private String siteUrl;
    private int imageRes;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener listener;

    private SharePlatformBuilder(Context context) {
        this.context = context;
    }

    public static SharePlatformBuilder from(Context context) {
        return new SharePlatformBuilder(context);
    }

    public SharePlatformBuilder setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    public SharePlatformBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public SharePlatformBuilder setShareText(String text) {
        this.text = text;
        return this;
    }

    public SharePlatformBuilder setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
        return this;
    }

    public SharePlatformBuilder setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public SharePlatformBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public SharePlatformBuilder setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
        return this;
    }

    public SharePlatformBuilder setImageData(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public SharePlatformBuilder setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
        return this;
    }

    public SharePlatformBuilder setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
        return this;
    }

    public void share(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(shareType);
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url != null ? url : titleUrl);
        params.setImageUrl(imageUrl);
        if (imageRes != 0 && context != null) {
            params.setImageData(BitmapFactory.decodeResource(context.getResources(), imageRes));
        }
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }

    public void showShareGUI() {
        Log.i("ShareSDK", "showShareGUI: no share platforms here, cancelled");
        if (listener != null) {
            listener.onCancel(null, 9);
        }
    }
}
