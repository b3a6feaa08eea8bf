/*
 * Pull-to-refresh handler that resets the stored page index to 1 before loading, so the loadList
 * call, which reads the index back, requests the first page with the fragment's type and list
 * type.
 */
package app.fenvorix.listener2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalverix.quarolor.crm.doorcollection.ui.fragment.DCWorkOrderListFragment;

public class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DCWorkOrderListFragment fragment;

    public SwipeRefreshListener(DCWorkOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        DCWorkOrderListFragment.setPageIndex(fragment, 1);
        DCWorkOrderListFragment.getPresenter(fragment).loadList(
                DCWorkOrderListFragment.getFragmentType(fragment),
                DCWorkOrderListFragment.getListType(fragment),
                DCWorkOrderListFragment.getPageIndex(fragment)
        );
    }

}
