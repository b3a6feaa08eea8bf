package app.home.listener;

import com.jalverix.quarolor.home.activity.NewsListAct;

import app.core.client.home.NewsService;

import g.a.a.a.a.c.a_2;
import g.a.a.a.a.c.d_2;

public class NewsListLoadMoreListener implements d_2 {
    public final NewsListAct activity;
    public NewsListLoadMoreListener(NewsListAct activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 args) {
        NewsListAct.getLogger().debug("onLoadMore", new Object[0]);
        // Requests the next page without changing the stored page number here.
        NewsService.getInstance().loadNews(activity, NewsListAct.getPageNo(activity) + 1);
    }
}
