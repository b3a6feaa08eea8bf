/*
 * Dialog button listener that dismisses the dialog and finishes the activity held as the given
 * TrackPersonSaveRequest's context, used when the save request itself fails.
 */
package app.api;

import android.app.Activity;
import android.content.DialogInterface;

public class DismissFinishListenerB implements DialogInterface.OnClickListener {
    public final TrackPersonSaveRequest activity;

    public DismissFinishListenerB(TrackPersonSaveRequest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((Activity) activity.context).finish();
    }
}
