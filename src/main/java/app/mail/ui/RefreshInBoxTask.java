package app.mail.ui;

import com.jalverix.quarolor.email.activity.InBoxActivity;

/**
 * 刷新邮箱
 */
public class RefreshInBoxTask implements Runnable {

    public final InBoxActivity activity;

    public RefreshInBoxTask(InBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InBoxActivity.getRefreshLayout(this.activity).autoRefresh(true);
    }
}
