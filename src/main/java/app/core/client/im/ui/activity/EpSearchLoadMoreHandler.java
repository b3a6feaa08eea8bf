package app.core.client.im.ui.activity;

import com.jalverix.quarolor.im.ui.activity.EpSearchActivity;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Loads the next page of the current colleague search.
 */
public class EpSearchLoadMoreHandler implements LoadMoreHandler {
    public final EpSearchActivity activity;

    public EpSearchLoadMoreHandler(EpSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.searchUsers(activity.searchKeyword, activity.page + 1);
    }
}
