/*
 * Loads pages of meeting history into MeetingHistoryActivity. Page 1 replaces the adapter items
 * and ends the refresh, later pages append, and the page index advances only after a success.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.bean.MeetingHistoryBean;
import com.jalverix.quarolor.im.ui.activity.MeetingHistoryActivity;

import java.util.ArrayList;

import app.net.ApiCallback;

public class MeetingHistoryLoadCallback extends ApiCallback<ArrayList<MeetingHistoryBean>> {
    public final MeetingHistoryActivity activity;

    public MeetingHistoryLoadCallback(MeetingHistoryActivity meetingHistoryActivity) {
        this.activity = meetingHistoryActivity;
    }

    @Override
    public void success(ArrayList<MeetingHistoryBean> result) throws Exception {
        if (MeetingHistoryActivity.getPageIndex(activity) == 1) {
            MeetingHistoryActivity.getRefreshLayout(activity).refreshComplete();
            MeetingHistoryActivity.getAdapter(activity).setItems(result);
        } else {
            MeetingHistoryActivity.getAdapter(activity).addItems(result);
        }
        // A full page of 20 means more may follow: 20 results keep load-more enabled, while 7 turn
        // it off.
        MeetingHistoryActivity.getLoadMoreContainer(activity).loadMoreFinish(false, result.size() == 20);
        MeetingHistoryActivity.incrementPageIndex(activity);
    }

    @Override
    public void failure() {
        super.failure();
        // The page index is not advanced on failure, so the next attempt asks for the same page; a
        // failed later page keeps load-more enabled.
        if (MeetingHistoryActivity.getPageIndex(activity) == 1) {
            MeetingHistoryActivity.getRefreshLayout(activity).refreshComplete();
        } else {
            MeetingHistoryActivity.getLoadMoreContainer(activity).loadMoreFinish(false, true);
        }
    }
}
