/*
 * Dialog button listener that opens the system Settings screen. It then either finishes the
 * Activity, which needs the context to be an Activity, or only dismisses the dialog.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {

    public final Context context;

    public final boolean finishActivity;

    public OpenSettingsClickListener(Context context, boolean finishActivity) {
        this.context = context;
        this.finishActivity = finishActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intentSetting = new Intent(Settings.ACTION_SETTINGS);
        context.startActivity(intentSetting);
        if (finishActivity)
            ((Activity) context).finish();
        else
            dialog.dismiss();
    }
}
