/*
 * Load-more handler for the inbox list. Reaching the end calls loadMails with false, the value
 * that pull-to-refresh sets to true.
 */
package app.mail.ui;

import com.jalverix.quarolor.email.activity.InBoxActivity;

//邮箱 加载更多
public class InBoxRefreshListener implements in.srain.cube.views.loadmore.LoadMoreHandler {
    public final InBoxActivity activity;

    public InBoxRefreshListener(InBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(in.srain.cube.views.loadmore.LoadMoreContainer args) {
        InBoxActivity.loadMails(activity, false, null);
    }
}
