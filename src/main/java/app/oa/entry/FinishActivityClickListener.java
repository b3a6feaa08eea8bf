/*
 * Dialog button listener that finishes the Activity held in the callback's context field,
 * whichever button was clicked; that context must be an Activity.
 */
package app.oa.entry;

import android.app.Activity;
import android.content.DialogInterface;

public class FinishActivityClickListener implements DialogInterface.OnClickListener {

    public final EntryDetailCallback activity;

    public FinishActivityClickListener(EntryDetailCallback activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Activity) activity.context).finish();
    }
}
