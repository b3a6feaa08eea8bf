/*
 * Dialog confirm handler that deletes the current employee's office-type history from the frame
 * database and then refreshes the history list.
 */
package app.oa.listener;

import android.content.DialogInterface;
import android.view.View;

import com.jalverix.quarolor.oa.activity.OfficeTypeSelectAct;

import app.frame.db.FrameDatabase;

public class OfficeTypeConfirmListener implements DialogInterface.OnClickListener {
    public final OfficeTypeSelectAct activity;

    public OfficeTypeConfirmListener(OfficeTypeSelectAct act){
        this.activity = act;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        FrameDatabase.getInstance(activity).deleteOfficeHistory(activity.getEmployeeInfo().getEmployeeId());
        // The history fragment may be null; the clear-all view is hidden only when the fragment
        // exists and has been refreshed.
        if (null != activity.getHistoryFragment()){
            activity.getHistoryFragment().refresh();
            activity.getClearAllView().setVisibility(View.GONE);
        }
    }
}
