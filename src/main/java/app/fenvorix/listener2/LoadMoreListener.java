/*
 * Loads more work orders when the list reaches its end: it first disposes the requests
 * HttpClientFactory holds for the activity, then calls loadList with the fragment's type, list
 * type and stored page index.
 */
package app.fenvorix.listener2;

import com.jalverix.quarolor.crm.doorcollection.ui.fragment.DCWorkOrderListFragment;
import com.jalverix.quarolor.crm.view.LoadMoreRecyclerView;

import app.net.HttpClientFactory;

public class LoadMoreListener implements LoadMoreRecyclerView.LoadMoreListener {

    public final DCWorkOrderListFragment fragment;

    public LoadMoreListener(DCWorkOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        HttpClientFactory.getInstance().disposeAll(fragment.getActivity());
        DCWorkOrderListFragment.getPresenter(fragment).loadList(
                DCWorkOrderListFragment.getFragmentType(fragment),
                DCWorkOrderListFragment.getListType(fragment),
                DCWorkOrderListFragment.getPageIndex(fragment)
        );
    }

}
