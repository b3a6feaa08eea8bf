package app.mail.ui;

import com.jalverix.quarolor.email.activity.AttachDownLoadActivity;

public class DownloadErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public final AttachDownLoadActivity activity;

    public DownloadErrorConsumer(AttachDownLoadActivity activity) {
        this.activity = activity;
    }

    //错误处理
    @Override
    public void accept(Throwable error) {
    }
}
