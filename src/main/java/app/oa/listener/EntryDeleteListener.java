/*
 * Dialog button handler that asks the entry detail presenter to delete the current entry. It
 * passes the host activity, employee info and form id of the activity reached through the owning
 * EntryResendListener.
 */
package app.oa.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.oa.activity.EntryDetailActivity;

public class EntryDeleteListener implements DialogInterface.OnClickListener {
    public final EntryResendListener owner;

    public EntryDeleteListener(EntryResendListener listener){
        this.owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int w) {
        EntryDetailActivity.getPresenter(owner.activity)
                .deleteEntry(
                    EntryDetailActivity.getHostActivity(owner.activity),
                    EntryDetailActivity.getEmployeeInfo(owner.activity),
                    EntryDetailActivity.getFormId(owner.activity));
    }
}
