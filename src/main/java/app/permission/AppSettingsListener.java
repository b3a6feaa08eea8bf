/*
 * Dialog click handler that opens the system app-details settings page for the activity's own
 * package and then finishes the activity. It backs the positive button of the go-to-settings
 * dialog.
 */
package app.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;

/**
 * 跳转到App的详情页
 *
 */
public final class AppSettingsListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public AppSettingsListener(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package: URI carries this app's package name, so settings opens this app's own
        // details page.
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        activity.startActivity(intent);
        activity.finish();
    }
}
