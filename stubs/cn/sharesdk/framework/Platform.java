/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework, not served on Maven Central). Sharing
 * and signing in go through the platform's own app (WeChat, QQ, Weibo, SMS), which this build does
 * not have: the client is reported as not usable, and every share or sign-in request is reported
 * to the listener as cancelled.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.util.Log;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** The platform's app is not installed here. */
    public boolean isClientValid() {
        return false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean hasShareCallback() {
        return listener != null;
    }

    public void share(ShareParams params) {
        cancelled(ACTION_SHARE, "share");
    }

    public void authorize() {
        cancelled(ACTION_AUTHORIZING, "authorize");
    }

    public void showUser(String account) {
        cancelled(ACTION_USER_INFOR, "showUser");
    }

    private void cancelled(int action, String what) {
        Log.i("ShareSDK", what + " on " + name + ": no client app, cancelled");
        if (listener != null) {
            listener.onCancel(this, action);
        }
    }

    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private Bitmap imageData;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }
}
