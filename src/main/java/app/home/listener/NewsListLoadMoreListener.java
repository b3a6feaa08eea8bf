/*
 * Requests the next news page when the load-more container asks for more.
 */
package app.home.listener;

import com.jalverix.quarolor.home.activity.NewsListAct;

import app.home.AppAuthManager;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public class NewsListLoadMoreListener implements LoadMoreHandler {
    public final NewsListAct activity;
    public NewsListLoadMoreListener(NewsListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer args) {
        NewsListAct.getLogger().debug("onLoadMore", new Object[0]);
        // It asks for pageNo + 1 and leaves the stored pageNo unchanged here; with pageNo at 2 it
        // requests page 3.
        AppAuthManager.getInstance().queryFinancialInfoRemote(activity, NewsListAct.getPageNo(activity) + 1);
    }
}
