/*
 * Dialog click handler that dismisses the dialog, opens the general system settings screen and
 * then finishes the activity; it is the settings button of the location dialog.
 */
package app.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * 跳转到系统设置页面
 *
 */
public final class SystemSettingsListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public SystemSettingsListener(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent("android.settings.SETTINGS");
        activity.startActivity(intent);
        activity.finish();
    }
}
