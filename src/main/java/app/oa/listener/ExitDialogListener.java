/*
 * Dialog button listener that finishes the attendance-rule observer's activity, ignoring which
 * button was pressed.
 */
package app.oa.listener;

import android.content.DialogInterface;

public class ExitDialogListener implements DialogInterface.OnClickListener {
    public final AttendanceRuleObserver owner;

    public ExitDialogListener(AttendanceRuleObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
