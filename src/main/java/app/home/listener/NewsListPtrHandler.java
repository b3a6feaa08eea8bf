/*
 * Pull-to-refresh handler for the news list.
 */
package app.home.listener;

import android.view.View;

import com.jalverix.quarolor.home.activity.NewsListAct;

import app.home.AppAuthManager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class NewsListPtrHandler extends PtrDefaultHandler {
    public final NewsListAct activity;
    public NewsListPtrHandler(NewsListAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The pull check runs against the activity's list view rather than the content view the
        // frame passes in, so refresh starts only when that list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, NewsListAct.getListView(activity), header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        NewsListAct.getLogger().debug("onRefreshBegin", new Object[0]);
        // Refresh restarts paging: pageNo is reset to 1 before page 1 is requested, so a following
        // load-more asks for page 2.
        NewsListAct.setPageNo(activity, 1);
        AppAuthManager.getInstance().queryFinancialInfoRemote(activity, NewsListAct.getPageNo(activity));
    }
}
