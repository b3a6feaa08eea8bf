/*
 * Asks the customer page's presenter for more rows when the list's load-more trigger fires.
 */
package app.crm.fragment.handler;

import com.jalverix.quarolor.crm.fragment.CustPageFragment;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public class CustLoadMoreListener implements LoadMoreHandler {

    public final CustPageFragment fragment;

    public CustLoadMoreListener(CustPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer args) {
        // This is the load-more call. The pull-down handler calls the same method with false
        // instead.
        CustPageFragment.getPresenter(fragment).loadPage(true);
    }
}
