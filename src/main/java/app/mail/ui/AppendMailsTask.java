package app.mail.ui;

import com.jalverix.quarolor.email.activity.InBoxActivity;
import com.jalverix.quarolor.email.bean.MailInfo;

import java.util.Arrays;

/**
 * 添加邮件后回调
 */
public class AppendMailsTask implements Runnable {

    public final InBoxActivity activity;

    public final MailInfo[] mails;

    public AppendMailsTask(InBoxActivity activity, MailInfo[] mails) {
        this.activity = activity;
        this.mails = mails;
    }

    @Override
    public void run() {
        // Unlike AddMailsTask, the existing list is never cleared, even when the loaded count is
        // 0.
        activity.mergeMails(InBoxActivity.getLoadedCount(activity), Arrays.asList(mails));
        InBoxActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
