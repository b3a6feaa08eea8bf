/*
 * Load-more listener for the daily notice list. It first calls showLoadMoreError on the activity's
 * adapter. It then queries with the flag false and the page index the activity holds, whereas the
 * pull-to-refresh path passes true and page 1.
 */
package app.oa.listener;

import app.ui.adapter.LoadMoreAdapter;

import com.jalverix.quarolor.oa.activity.DailyNoticeAct;

public class DailyNoticeLoadMoreListener implements LoadMoreAdapter.LoadMoreListener {
    public final DailyNoticeAct activity;

    public DailyNoticeLoadMoreListener(DailyNoticeAct activity) {
        this.activity = activity;
    }

    @Override // app.ui.adapter.LoadMoreAdapter.LoadMoreListener
    public void onLoadMore() {
        DailyNoticeAct.getAdapter(activity).showLoadMoreError();
        DailyNoticeAct dailyNoticeAct = activity;
        dailyNoticeAct.query(false, DailyNoticeAct.getPageIndex(dailyNoticeAct));
    }
}
