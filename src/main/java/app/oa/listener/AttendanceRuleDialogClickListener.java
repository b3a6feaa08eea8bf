/*
 * Finishes the activity of the owning PunchRecordCallback when the dialog button is pressed, after
 * attendance rules could not be loaded.
 */
package app.oa.listener;

import android.content.DialogInterface;

public class AttendanceRuleDialogClickListener implements DialogInterface.OnClickListener {

    private final PunchRecordCallback owner;

    public AttendanceRuleDialogClickListener(PunchRecordCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        owner.activity.finish();
    }

}
