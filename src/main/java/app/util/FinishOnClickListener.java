/*
 * Dialog button listener that either finishes the Activity or only dismisses the dialog, chosen by
 * finishActivity; finishing needs the context to be an Activity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {

    public final boolean finishActivity;
    public final Context context;

    public FinishOnClickListener(boolean finishActivity, Context context) {
        this.finishActivity = finishActivity;
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (finishActivity)
            ((Activity) context).finish();
        else
            dialog.dismiss();
    }
}
