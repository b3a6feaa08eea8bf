package app.fenvorix.listener2;

import com.jalverix.quarolor.crm.doorcollection.ui.fragment.DCWorkOrderListFragment;

/**
 * Reloads from page 1 without changing the stored page index.
 */
public class RefreshWorkOrdersTask implements Runnable {

    public final DCWorkOrderListFragment fragment;

    public RefreshWorkOrdersTask(DCWorkOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DCWorkOrderListFragment.getPresenter(fragment).loadList(
                DCWorkOrderListFragment.getFragmentType(fragment), DCWorkOrderListFragment.getListType(fragment), 1
        );
    }

}
