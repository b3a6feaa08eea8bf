/*
 * Pull-to-refresh handler for the inbox. Starting a refresh calls loadMails with true, where the
 * load-more path passes false.
 */
package app.mail.ui;

import android.view.View;

import com.jalverix.quarolor.email.activity.InBoxActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class InBoxPullListener extends in.srain.cube.views.ptr.PtrDefaultHandler {
    public final InBoxActivity activity;

    public InBoxPullListener(InBoxActivity activity) {
        this.activity = activity;
    }

    //重写下拉刷新加载数据方法 进行刷新
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        InBoxActivity.loadMails(activity, true, null);
    }

    //重写判断下拉刷新条件
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // When fewer mails are loaded than the requested end, the load-more footer is finished. It
        // is told whether the list is empty and whether fewer mails are held than the total count.
        if (InBoxActivity.getLoadedCount(activity) < InBoxActivity.getRequestEnd(activity)) {
            InBoxActivity.getLoadMoreContainer(activity).loadMoreFinish(InBoxActivity.getMails(activity).isEmpty(), InBoxActivity.getMails(activity).size() < InBoxActivity.getTotalCount(activity));
        }
        // The refresh check looks at the inbox list view rather than the content view passed in.
        return super.checkCanDoRefresh(frame, InBoxActivity.getListView(activity), header);
    }
}
