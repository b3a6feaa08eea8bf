/*
 * Load-more handler for the search list that requests more users with the activity's current
 * keyword and page. Both values are read when the load fires, and this listener never changes the
 * page itself.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.EpSearchActivity;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public class EpSearchRefreshListener implements LoadMoreHandler {
    public final EpSearchActivity activity;

    public EpSearchRefreshListener(EpSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer source) {
        activity.searchUsers(EpSearchActivity.getSearchKeyword(activity), EpSearchActivity.getPage(activity));
    }
}
