/*
 * When a delete confirmation on the work-detail screen is accepted, it reloads the work-detail
 * data.
 */
package app.oa.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.oa.activity.WorkDetailActivity;

public class WorkDetailDeleteConfirmListener implements DialogInterface.OnClickListener{

    public final WorkDetailActivity activity;

    public WorkDetailDeleteConfirmListener(WorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The id used is the activity's static cId, read at click time, not a value stored in this
        // listener.
        WorkDetailActivity.loadDataFor(activity, WorkDetailActivity.cId);
    }
}
