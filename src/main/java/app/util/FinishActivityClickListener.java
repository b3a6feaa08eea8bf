/*
 * Dialog button listener that finishes the Activity it was given; the context must be an Activity
 * or the cast throws.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {

    public final Context context;

    public FinishActivityClickListener(Context context) {
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        ((Activity) context).finish();
    }
}
