/*
 * Applies the filter panel's choices on the approval list. It copies the apply type, status,
 * employee and date range into the activity's fields and parameter map, and hides the panel. It
 * then updates the date-range caption and reloads the selected tab's EntryListFragment.
 */
package app.oa.listener;

import android.text.TextUtils;

import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.activity.OAApprovalListActivity;
import com.jalverix.quarolor.oa.fragment.EntryListFragment;
import com.jalverix.quarolor.oa.view.FilterListView;

public class OAApprovalFilterListener implements FilterListView.OnFilterChangedListener {
    public final OAApprovalListActivity activity;

    /**
     * Sort-only changes are ignored by this listener.
     */
    @Override
    public void onSortFilterChanged(int i, SortItem sortItem, SortItem sortItem2, String str, String str2) {
    }

    public OAApprovalFilterListener(OAApprovalListActivity oAApprovalListActivity) {
        this.activity = oAApprovalListActivity;
    }

    @Override
    public void onFilterChanged(int applyType, int applyStatus, SortItem sortItem, String startTime, String endTime) {
        this.activity.applyStatus = applyStatus;
        this.activity.applyType = applyType;
        this.activity.parameterMap.put("endTime", endTime);
        this.activity.parameterMap.put("startTime", startTime);
        this.activity.parameterMap.put("empId", sortItem.getId());
        // Needs applyListType to be in the map as an Integer already; if it is absent, the
        // unboxing throws.
        int intValue = ((Integer) this.activity.parameterMap.get("applyListType")).intValue();
        this.activity.sortItem = sortItem;
        this.activity.getFilterListView().hide();
        // A caption shows only when both dates are set. Dashes become dots, so yyyy-MM-dd reads as
        // yyyy.MM.dd, joined by ~ after the range label.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            this.activity.setDataRange("");
        } else {
            OAApprovalListActivity oAApprovalListActivity = this.activity;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("数据时间范围：");
            stringBuilder.append(startTime.replaceAll("-", "."));
            stringBuilder.append("~");
            stringBuilder.append(endTime.replaceAll("-", "."));
            oAApprovalListActivity.setDataRange(stringBuilder.toString());
        }
        // -1 means no list tab is selected
        if (intValue != -1) {
            // The search is cancelled and search_theme is blanked before the reload, so the map
            // passed to loadData carries an empty search theme.
            this.activity.cancelSearch(false);
            this.activity.parameterMap.put("search_theme", "");
            ((EntryListFragment) OAApprovalListActivity.getTabAdapter(this.activity).getItem(intValue)).loadData(this.activity.applyType, this.activity.applyStatus, this.activity.parameterMap);
        }
    }
}
