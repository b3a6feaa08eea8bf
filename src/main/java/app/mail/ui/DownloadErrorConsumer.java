/*
 * Handles an error from the attachment write stream: it hides the progress indicator, resets the
 * buttons and shows a download-failed message.
 */
package app.mail.ui;

import com.jalverix.quarolor.email.activity.AttachDownLoadActivity;
import com.jalverix.quarolor.frame.activity.BaseActivity;

public class DownloadErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public final AttachDownLoadActivity activity;

    public DownloadErrorConsumer(AttachDownLoadActivity activity) {
        this.activity = activity;
    }

    //错误处理
    @Override
    public void accept(Throwable error) {
        // Skipped once the activity is finishing or destroyed, because its views are no longer in
        // use.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.loddingProgress.hide();
            activity.updateButtons(false);
            BaseActivity.show(activity.mContext, "下载失败");
        }
    }
}
