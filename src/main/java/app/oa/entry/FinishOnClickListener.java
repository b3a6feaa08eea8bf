/*
 * Dialog button handler that finishes the activity behind the meeting observer's context, which
 * must therefore be an Activity.
 */
package app.oa.entry;

import android.app.Activity;
import android.content.DialogInterface;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final MeetingDetailObserver observer;

    public FinishOnClickListener(MeetingDetailObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Activity) observer.context).finish();
    }
}
