package app.fenvorix.listener2;

import com.jalverix.quarolor.crm.doorcollection.ui.fragment.DCWorkOrderListFragment;

/**
 * Reloads from page 1, setting the stored page index back to 1 as a pull to refresh does.
 */
public class RefreshWorkOrdersTask implements Runnable {

    public final DCWorkOrderListFragment fragment;

    public RefreshWorkOrdersTask(DCWorkOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DCWorkOrderListFragment.setPageIndex(fragment, 1);
        DCWorkOrderListFragment.getPresenter(fragment).loadList(
                DCWorkOrderListFragment.getFragmentType(fragment), DCWorkOrderListFragment.getListType(fragment), 1
        );
    }

}
