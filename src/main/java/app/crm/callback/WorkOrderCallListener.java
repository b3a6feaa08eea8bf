/*
 * Bottom phone-list callback for work orders: a chosen number raises a confirmation dialog, and
 * showing the list reselects the filter view's current tab when the filter is open.
 */
package app.crm.callback;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.WorkOrderListActivity;
import com.jalverix.quarolor.crm.view.BottomCallListView;

import app.crm.util.CrmDialogs;

public class WorkOrderCallListener implements BottomCallListView.ItemClickCallback {

    public final WorkOrderListActivity activity;

    public WorkOrderCallListener(final WorkOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickItem(String phone) {

        // The dialog shows the number itself and gets a CallPhoneClickListener2 built from this
        // listener and the same number.
        CrmDialogs.showDialog(activity.mContext,
                activity.getResources().getString(R.string.tips_cancel),
                phone,
                activity.mContext.getResources().getString(
                        R.string.crm_call_ok), new CallPhoneClickListener2(this, phone));
    }

    @Override
    public void onShow() {
        if (WorkOrderListActivity.getFilterView(activity).isShowing()) {
            WorkOrderListActivity.getFilterView(activity).selectTab(WorkOrderListActivity.getFilterView(activity).getSelectedType());
        }
    }
}
