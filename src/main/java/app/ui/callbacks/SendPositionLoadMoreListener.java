package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.SendPositionSearchActivity;

import g.a.a.a.a.c.a_2;
import g.a.a.a.a.c.d_2;

/**
 * Load-more handler: moves to the next page and reruns the POI search with it.
 */
public class SendPositionLoadMoreListener implements d_2 {
    public final SendPositionSearchActivity activity;

    public SendPositionLoadMoreListener(SendPositionSearchActivity sendPositionSearchActivity) {
        this.activity = sendPositionSearchActivity;
    }

    @Override
    public void a(a_2 loadMoreArgs) {
        // The page must advance before it is copied into the query, or the same page is fetched
        // again.
        SendPositionSearchActivity.nextPage(activity);
        SendPositionSearchActivity.getQuery(activity).setPageNum(SendPositionSearchActivity.getPage(activity));
        SendPositionSearchActivity.getPoiSearch(activity).searchPOIAsyn();
    }
}
