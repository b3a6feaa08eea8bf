package app.mail.ui;

import com.jalverix.quarolor.email.activity.InBoxActivity;

//邮箱 加载更多
public class InBoxRefreshListener implements g.a.a.a.a.c.d_2 {
    public final InBoxActivity activity;

    public InBoxRefreshListener(InBoxActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the next page, keeping the existing mails.
     */
    @Override
    public void a(g.a.a.a.a.c.a_2 args) {
        InBoxActivity.loadMails(activity, false, null);
    }
}
