package app.mail.ui;

import android.view.View;

import com.jalverix.quarolor.email.activity.InBoxActivity;

import app.mail.body.MailManager;

/**
 * 刷新邮箱状态回调
 */
public class UpdateInBoxStateTask implements Runnable {

    public final InBoxActivity activity;

    public final int start;

    public final int end;

    public UpdateInBoxStateTask(InBoxActivity activity, int start, int end) {
        this.activity = activity;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        // The start field is the total count and end is the count shown in the title.
        InBoxActivity.setTotalCount(activity, start);
        InBoxActivity.updateTitle(activity, end);

        String[] folders = MailManager.getInstance().getFolderNames();
        boolean hasMoreFolders = folders.length >= 2;
        // The arrow shows only when there are at least
        // two folders.
        InBoxActivity.getArrowIndicator(activity).setVisibility(hasMoreFolders ? View.VISIBLE : View.INVISIBLE);
    }
}
