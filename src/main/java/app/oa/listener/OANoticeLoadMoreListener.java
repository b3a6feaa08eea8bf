/*
 * Handles a load-more request for the notice list by calling showLoadMoreError on the adapter and
 * then querying with false and the activity's current page index.
 */
package app.oa.listener;

import app.ui.adapter.LoadMoreAdapter;

import com.jalverix.quarolor.oa.activity.OANoticeActV2;

public class OANoticeLoadMoreListener implements LoadMoreAdapter.LoadMoreListener {
    public final OANoticeActV2 activity;

    public OANoticeLoadMoreListener(OANoticeActV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        OANoticeActV2.getAdapter(activity).showLoadMoreError();
        activity.query(false, OANoticeActV2.getPageIndex(activity));
    }
}
