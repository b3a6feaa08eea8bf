/*
 * Positive button of the entry detail dialog. It asks the activity's presenter to cancel the
 * entry, passing the activity, its form id and its employee info, all read at click time.
 */
package app.oa.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.oa.activity.EntryDetailActivity;

public class EntryDetailConfirmListener implements DialogInterface.OnClickListener {
    public final EntryDetailActivity activity;

    public EntryDetailConfirmListener(EntryDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        EntryDetailActivity.getPresenter(activity).cancelEntry(activity, EntryDetailActivity.getFormId(this.activity), EntryDetailActivity.getEmployeeInfo(this.activity));
    }
}
