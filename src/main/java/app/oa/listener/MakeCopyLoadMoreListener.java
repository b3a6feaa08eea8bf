/*
 * Handles a load-more request for the copy list by calling showLoadMoreError on the adapter,
 * logging the current page index and then querying with false; MakeCopyRefreshHandler queries with
 * true.
 */
package app.oa.listener;

import app.ui.adapter.LoadMoreAdapter;

import com.jalverix.quarolor.oa.activity.MakeCopyDetailActivity;

public class MakeCopyLoadMoreListener implements LoadMoreAdapter.LoadMoreListener {
    public final MakeCopyDetailActivity activity;

    public MakeCopyLoadMoreListener(MakeCopyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.adapter.showLoadMoreError();
        MakeCopyDetailActivity.getLogger().debug("" + MakeCopyDetailActivity.getPageIndex(activity), new Object[0]);
        activity.query(false);
    }
}
