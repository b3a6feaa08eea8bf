/*
 * Finishes the daily-detail activity when the permission-denied dialog's button is pressed,
 * reaching the activity through the owning load callback.
 */
package app.oa.listener;

import android.content.DialogInterface;

public class FinishOnClickListener2 implements DialogInterface.OnClickListener {

    public final DailyDetailLoadCallback owner;

    public FinishOnClickListener2(DailyDetailLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog,  int which) {
        owner.activity.finish();
    }
}
