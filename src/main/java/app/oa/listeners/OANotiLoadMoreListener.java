/*
 * Decides whether reaching the end of the notification list fetches another page. Pages hold ten
 * items, so a count that is a multiple of ten counts as possibly having more. In that case the
 * page index is set to the next page and loadData is called with false.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.OANotiAssistFragment;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

import static com.jalverix.quarolor.oa.fragment.OANotiAssistFragment.getCurrentItems;
import static com.jalverix.quarolor.oa.fragment.OANotiAssistFragment.getLoadMoreContainer;
import static com.jalverix.quarolor.oa.fragment.OANotiAssistFragment.loadData;
import static com.jalverix.quarolor.oa.fragment.OANotiAssistFragment.setPageIndex;

public class OANotiLoadMoreListener implements LoadMoreHandler {

    public final OANotiAssistFragment fragment;

    public OANotiLoadMoreListener(OANotiAssistFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(final LoadMoreContainer args) {
        if (getCurrentItems(fragment).size() % 10 == 0) {
            // For 20 items, 20/10+1 = 3, the next page. For 0 items, 0/10+1 = 1, the first page.
            setPageIndex(fragment, getCurrentItems(fragment).size() / 10 + 1);
            loadData(fragment, false);
        } else {
            // A partial last page, such as 23 items, means there is nothing more to fetch, so the
            // container is told that loading has finished.
            getLoadMoreContainer(fragment).loadMoreFinish(false, false);
        }
    }
}
