package app.mail.ui;

import com.jalverix.quarolor.email.activity.InBoxActivity;
import com.jalverix.quarolor.email.bean.MailInfo;

import java.util.Arrays;

/**
 * 添加邮件回调异步任务
 */
public class AddMailsTask implements Runnable {

    public final InBoxActivity activity;

    public final MailInfo[] mails;

    public AddMailsTask(InBoxActivity activity, MailInfo[] mails) {
        this.activity = activity;
        this.mails = mails;
    }

    @Override
    public void run() {
        // A loaded count of 0 means a fresh first page, so the old list is dropped before merging;
        // otherwise the new mails are added at the current offset.
        if (InBoxActivity.getLoadedCount(activity) == 0) {
            InBoxActivity.getMails(activity).clear();
        }

        activity.mergeMails(InBoxActivity.getLoadedCount(activity), Arrays.asList(mails));
        InBoxActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
