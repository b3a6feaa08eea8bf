/*
 * Load-more handler for search results. When the list asks for more, it reruns the search with the
 * current keyword at whatever page CrmSearchAct currently holds.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmSearchAct;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public class SearchLoadListener implements LoadMoreHandler {
    public final CrmSearchAct activity;

    public SearchLoadListener(CrmSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        CrmSearchAct.invokeSearch(this.activity, CrmSearchAct.getKeyword(this.activity));
    }
}
