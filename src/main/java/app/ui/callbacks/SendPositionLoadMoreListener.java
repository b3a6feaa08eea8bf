/*
 * Load-more handler for the position search list: it advances the activity's page counter, writes
 * the new page into the POI query and starts an asynchronous search.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.SendPositionSearchActivity;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public class SendPositionLoadMoreListener implements LoadMoreHandler {
    public final SendPositionSearchActivity activity;

    public SendPositionLoadMoreListener(SendPositionSearchActivity sendPositionSearchActivity) {
        this.activity = sendPositionSearchActivity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreArgs) {
        // The counter must advance before it is copied into the query, or the search would fetch
        // the current page again.
        SendPositionSearchActivity.nextPage(activity);
        SendPositionSearchActivity.getQuery(activity).setPageNum(SendPositionSearchActivity.getPage(activity));
        SendPositionSearchActivity.getPoiSearch(activity).searchPOIAsyn();
    }
}
