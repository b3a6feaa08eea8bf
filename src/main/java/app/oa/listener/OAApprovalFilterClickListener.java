/*
 * Toggles the approval filter list. A click closes it when shown; otherwise it resets the list and
 * applies the activity's current type, status, sort item and parameter map.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.OAApprovalListActivity;

public class OAApprovalFilterClickListener
        implements View.OnClickListener{

    public final OAApprovalListActivity activity;

    public OAApprovalFilterClickListener(OAApprovalListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mRreshToast != null) {
            activity.mRreshToast.cancel();
        }
        if (activity.getFilterListView().isShown()) {
            activity.getFilterListView().dismiss();
        } else {
            // Puts 0 for applyListType when the key is missing or null, so the filter always
            // receives a value for it.
            if (activity.parameterMap.get("applyListType") == null) {
                activity.parameterMap.put("applyListType", 0);
            }
            activity.getFilterListView().reset();
            activity.getFilterListView().applyFilter(activity.applyType, activity.applyStatus,
                    activity.sortItem, activity.parameterMap);
        }
    }

}
