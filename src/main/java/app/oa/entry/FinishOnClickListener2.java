/*
 * Dialog button handler that finishes the screen behind the callback's context, which must be an
 * Activity for the cast to succeed.
 */
package app.oa.entry;

import android.app.Activity;
import android.content.DialogInterface;

public class FinishOnClickListener2 implements DialogInterface.OnClickListener {

    public final EntryDetailCallback2 callback;

    public FinishOnClickListener2(EntryDetailCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Activity) this.callback.context).finish();
    }
}
