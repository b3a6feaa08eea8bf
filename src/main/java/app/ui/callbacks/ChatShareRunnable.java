/*
 * Finishes a chat share once a URL is ready: it hides the progress indicator, logs the URL, and
 * then either shares the URL with the given text to the chosen platform or shows a failure toast
 * when the URL is null or empty.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import com.jalverix.quarolor.im.ui.activity.ChatActivity;

import app.chat.export.ChatHtmlExport;

public class ChatShareRunnable implements Runnable {
    public final ChatActivity activity;
    public final String url;
    public final Platform platform;
    public final String shareText;

    public ChatShareRunnable(ChatActivity chatActivity, String url, Platform platform, String shareText) {
        this.activity = chatActivity;
        this.url = url;
        this.platform = platform;
        this.shareText = shareText;
    }

    @Override
    public void run() {
        // Returns before touching any view if the activity is already destroyed or finishing, so a
        // late run does nothing.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        activity.loddingProgress.hide();
        ChatActivity.getLogger().info("imshare url:" + url, new Object[0]);
        if (TextUtils.isEmpty(url)) {
            activity.showToast("分享失败");
        } else {
            ChatHtmlExport.shareToPlatform(activity, platform, shareText, url);
        }
    }
}
