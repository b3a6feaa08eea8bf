/*
 * Click handler for the grab-bill screen. When the screen's show-action flag is set, it opens the
 * work order list for "dispatch" orders and closes this screen; otherwise it restarts the
 * grab-bill list refresh.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmGrabBillAct;
import com.jalverix.quarolor.crm.activity.WorkOrderListActivity;

public class GrabBillClickListener implements View.OnClickListener {

    public final CrmGrabBillAct activity;

    /**
     * {@link GrabBillClickListener} 的构造子
     *
     * @param activity
     */
    public GrabBillClickListener(CrmGrabBillAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (CrmGrabBillAct.isShowAction(activity)) {
            activity.startActivity(WorkOrderListActivity.intentCreate(activity.mContext, "dispatch", "待处理工单"));
            // Finishing removes the grab-bill screen, so going back from the work order list does
            // not return to it.
            activity.finish();
        } else
            CrmGrabBillAct.callStartRefresh(activity);
    }
}
