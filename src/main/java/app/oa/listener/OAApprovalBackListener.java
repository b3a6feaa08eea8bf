/*
 * Back button handler: a shown filter list is closed first, and the press goes to onBackPressed
 * only when no filter list is shown.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.OAApprovalListActivity;

public class OAApprovalBackListener
        implements View.OnClickListener{

    public final OAApprovalListActivity activity;

    public OAApprovalBackListener(OAApprovalListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if(activity.getFilterListView().isShown()){
            activity.getFilterListView().dismiss();
        }else{
            activity.onBackPressed();
        }
    }
}
