package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.ChatActivity;

import java.io.File;

import cn.sharesdk.framework.Platform;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Gets the result of writing the chosen messages to an HTML file: closes the progress dialog,
 * then shares the file on the platform (WeChat), or tells the user it failed.
 */
public class ChatShareObserver implements Observer<Boolean> {
    public final ChatActivity activity;
    public final File file;
    public final Platform platform;
    public final String summary;

    public ChatShareObserver(ChatActivity activity, File file, Platform platform, String summary) {
        this.activity = activity;
        this.file = file;
        this.platform = platform;
        this.summary = summary;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean saved) {
        dismissProgress();
        if (Boolean.TRUE.equals(saved)) {
            activity.shareOnPlatform(platform, summary, file.getAbsolutePath());
        } else {
            activity.showToast("分享失败");
        }
    }

    @Override
    public void onError(Throwable e) {
        dismissProgress();
        activity.showToast("分享失败");
    }

    @Override
    public void onComplete() {
    }

    private void dismissProgress() {
        if (activity.loddingProgress != null && activity.loddingProgress.isShowing()) {
            activity.loddingProgress.dismiss();
        }
    }
}
