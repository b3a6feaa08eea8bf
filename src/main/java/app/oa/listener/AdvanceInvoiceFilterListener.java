/*
 * Applies a confirmed filter choice to the advance invoice list. onFilterChanged writes the chosen
 * values into the activity's shared query parameter map and stores the sort item for the next time
 * the menu opens. It then closes the menu and reloads every list fragment in the pager adapter
 * with that same map.
 */
package app.oa.listener;

import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.activity.AdvanceInvoiceListActivity;
import com.jalverix.quarolor.oa.fragment.AdvInvoiceListFragment;
import com.jalverix.quarolor.oa.view.FilterListView;

public class AdvanceInvoiceFilterListener implements FilterListView.OnFilterChangedListener {

    public final AdvanceInvoiceListActivity activity;


    public AdvanceInvoiceFilterListener(AdvanceInvoiceListActivity activity) {
        this.activity = activity;
    }


    /**
     * This method is empty, so a sort change from the filter view neither changes the query nor
     * reloads the list.
     */
    @Override
    public void onSortChanged(int sortId, SortItem sortItem, SortItem onSiteStaff, String startText, String endText) {

    }

    @Override
    public void onFilterChanged(int applyType, int applyStatus, SortItem sortItem, String startText, String endText) {
        // 参数转换
        AdvanceInvoiceListActivity.getQueryParams(activity).put("applyType", applyType);
        AdvanceInvoiceListActivity.getQueryParams(activity).put("applyStatus", applyStatus);
        AdvanceInvoiceListActivity.getQueryParams(activity).put("startTime", startText);
        AdvanceInvoiceListActivity.getQueryParams(activity).put("endTime", endText);
        // sortItem must not be null here, because its id becomes the "empId" filter.
        AdvanceInvoiceListActivity.getQueryParams(activity).put("empId", sortItem.getId());
        // The current search text is copied into the map as well, so a filter reload keeps any
        // active search.
        AdvanceInvoiceListActivity.getQueryParams(activity).put("search_theme", activity.search_theme);
        // AdvanceInvoiceFilterClickListener passes this stored item to restoreOaState when the
        // menu reopens.
        activity.sortItem = sortItem;

        AdvanceInvoiceListActivity.getFilterListView(activity).hideMenu();
        // Every fragment reloads with the shared map, not only the visible tab, and each getItem
        // result must be an AdvInvoiceListFragment or the cast fails.
        int count = AdvanceInvoiceListActivity.getFragmentAdapter(activity).getCount();
        for (int i = 0; i < count; i++) {
            ((AdvInvoiceListFragment) AdvanceInvoiceListActivity.getFragmentAdapter(activity).getItem(i)).loadWithParams(AdvanceInvoiceListActivity.getQueryParams(activity));
        }
    }
}
