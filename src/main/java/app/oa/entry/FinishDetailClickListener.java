/*
 * Dialog button listener that finishes the activity held as the context of the given
 * EntryDetailCallback2; that context must be an Activity for the cast to succeed.
 */
package app.oa.entry;

import android.app.Activity;
import android.content.DialogInterface;

public class FinishDetailClickListener implements DialogInterface.OnClickListener {
    public final EntryDetailCallback2 holder;


    public FinishDetailClickListener(EntryDetailCallback2 entryDetailLoadCallback) {
        holder = entryDetailLoadCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ((Activity) holder.context).finish();

    }

}
