/*
 * Reacts to a filter switch on the customer page by passing the new filter position to the
 * fragment, jumping the list to its top and starting a refresh. Opening a filter does nothing.
 */
package app.crm.fragment.handler;

import com.jalverix.quarolor.crm.fragment.CustPageFragment;
import com.jalverix.quarolor.crm.view.CrmFilterView;

public class CustFilterChangeListener implements CrmFilterView.FilterRefreshListener {

    public final CustPageFragment fragment;

    public CustFilterChangeListener(CustPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterSwitched(int fromPosition, int newPosition) {

        CustPageFragment.setPageNumber(fragment, newPosition);
        // Going back to row 0 means results for the new filter are shown from the top.
        CustPageFragment.getListView(fragment).setSelection(0);
        fragment.refreshLayout.autoRefresh(true, 200);
    }

    @Override
    public void onFilterOpened(int position) {

    }
}
