/*
 * Click handler on the approval list that opens the approval app list screen.
 */
package app.oa.listener;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.OAApprovalAppListActivity;
import com.jalverix.quarolor.oa.activity.OAApprovalListActivity;

public class OAApprovalAppsClickListener
        implements View.OnClickListener{

    public final OAApprovalListActivity activity;

    public OAApprovalAppsClickListener(OAApprovalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Cancels any pending refresh toast and closes an open filter list before starting the new
        // screen, so neither is left showing.
        if (activity.mRreshToast != null) {
            activity.mRreshToast.cancel();
        }
        if(activity.getFilterListView().isShown()){
            activity.getFilterListView().dismiss();
        }
        Intent intent=new Intent(activity.mContext,OAApprovalAppListActivity.class);
        activity.startActivity(intent);
    }
}
