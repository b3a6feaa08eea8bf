/*
 * Runnable that starts an automatic refresh on the news list's pull-to-refresh frame, with the
 * arguments true and 200.
 */
package app.home.listener;

import com.jalverix.quarolor.home.activity.NewsListAct;

public class NewsListRefresher implements Runnable {
    public final NewsListAct activity;
    public NewsListRefresher(NewsListAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NewsListAct.getPtrFrame(this.activity).autoRefresh(true, 200);
    }
}
