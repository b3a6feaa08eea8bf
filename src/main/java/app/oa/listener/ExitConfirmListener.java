/*
 * Dialog button listener that closes the activity held by its attendance-rule observer, whichever
 * button was pressed.
 */
package app.oa.listener;

import android.content.DialogInterface;

public class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final AttendanceRuleObserver owner;

    public ExitConfirmListener(AttendanceRuleObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
