/*
 * Closes the activity held by the owning AttendanceRuleObserver when the dialog button it is
 * attached to is pressed, whichever button that is.
 */
package app.oa.listener;

import android.content.DialogInterface;

public class FinishOnClickListener3 implements DialogInterface.OnClickListener {
    public final AttendanceRuleObserver owner;

    public FinishOnClickListener3(AttendanceRuleObserver owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
