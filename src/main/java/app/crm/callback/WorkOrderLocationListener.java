/*
 * Receives the phones chosen from a dispatch row and takes one of three paths: null starts
 * locating for sign-in, a non-empty list opens the bottom phone list, and an empty list shows a
 * toast.
 */
package app.crm.callback;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.WorkOrderListActivity;

import java.util.List;

import app.crm.widget.DispatchListAdapter;
import app.crm.util.CommonUtils;

public class WorkOrderLocationListener implements DispatchListAdapter.DispatchCallback {

    public final WorkOrderListActivity activity;

    public WorkOrderLocationListener(final WorkOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhonesSelected(List<String> phones) {
        if (phones == null) {
            // Null means a sign-in request: a progress dialog with the locating message appears,
            // the sign-in flag is set, and then starLoc(true) begins locating.
            WorkOrderListActivity.getProgressDialog(activity).show();
            WorkOrderListActivity.getProgressDialog(activity).setMessage(R.string.crm_locateing_text);
            WorkOrderListActivity.setSignIn(activity, true);
            activity.starLoc(true);
        } else if (phones.size() > 0) {
            WorkOrderListActivity.getCallListView(activity).bindItems(phones, WorkOrderListActivity.getBottomBgView(activity));
            WorkOrderListActivity.getCallListView(activity).toggle();
        } else {
            CommonUtils.showTextToast(activity.mContext,
                    activity.getResources().getString(R.string.crm_text_call));
        }
    }
}
